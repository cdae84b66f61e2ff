/*
 * Runnable that stores a numeric code and, when run, calls connectionConflict() on its listener's
 * owner only for code -1014. Code -1023 and every other code do nothing.
 */
package cn.com.ixvemex.kids.common;

class ConnectionConflictTask implements Runnable{

    final ConnectionListener owner;
    final int code;

    ConnectionConflictTask(ConnectionListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }


    @Override
    public void run() {
        switch (code) {
            case -1023:
                break;
            case -1014:
                owner.owner.connectionConflict();
                break;
        }
    }
}
