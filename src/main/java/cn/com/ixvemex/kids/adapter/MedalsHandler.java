/*
 * Receives the message sent by DelayedRefreshTask and, whatever its content, starts the red packet
 * request on the adapter.
 */
package cn.com.ixvemex.kids.adapter;

import android.os.Handler;
import android.os.Message;

class MedalsHandler extends Handler {
    final MedalsAdapter2 adapter;

    MedalsHandler(MedalsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.requestRedPacket();

    }
}
