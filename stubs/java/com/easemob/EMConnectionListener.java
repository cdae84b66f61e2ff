// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
