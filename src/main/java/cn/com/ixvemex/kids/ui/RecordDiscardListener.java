/*
 * Dialog button that discards the recording. It deletes the media object, finishes the recorder
 * screen and plays the bottom slide-out animation.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

import cn.com.ixvemex.kids.R;

class RecordDiscardListener implements DialogInterface.OnClickListener {
    final MediaRecorderActivity activity;

    RecordDiscardListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mediaObject.delete();
        activity.finish();
        // overridePendingTransition is called right after finish so the animation applies to this
        // exit.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
