/*
 * Runs on a background thread, waits two seconds, then sends an empty message to MedalsAdapter2's
 * handler, which starts the red packet request.
 */
package cn.com.ixvemex.kids.adapter;

import android.os.Message;

class DelayedRefreshTask implements Runnable {
    final MedalsAdapter2 adapter;

    DelayedRefreshTask(MedalsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the wait early and skips the message, so no request follows.
            Thread.sleep(2000);
            Message message = new Message();
            adapter.handler.sendMessage(message);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
