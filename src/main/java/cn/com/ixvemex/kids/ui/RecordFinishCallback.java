/*
 * Called by the recorder view when recording ends by itself. It sends message 1 to the activity
 * handler, the same message a long enough release sends.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.view.MovieRecorderView.OnRecordFinishListener;

class RecordFinishCallback implements OnRecordFinishListener {

    final RecordTouchListener2 owner;

    RecordFinishCallback(RecordTouchListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordFinish() {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
