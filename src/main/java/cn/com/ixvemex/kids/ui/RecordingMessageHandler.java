/*
 * Handles every message, whatever its what value, by asking RecordingVideoActivity to finish and
 * publish the recording.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

class RecordingMessageHandler extends Handler {

    final RecordingVideoActivity activity;

    RecordingMessageHandler(RecordingVideoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.finishAndPublish();
    }

}
