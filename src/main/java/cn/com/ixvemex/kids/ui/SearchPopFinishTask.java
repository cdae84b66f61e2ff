/*
 * Posted from the JavaScript success callback to close SearchPop through its handler.
 */
package cn.com.ixvemex.kids.ui;

class SearchPopFinishTask implements Runnable {

    final JsBridge owner;

    SearchPopFinishTask(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pop.finish();
    }
}
