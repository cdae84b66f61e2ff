/*
 * Click handler on the dialog's VideoView. It pauses playback first and then closes the dialog if
 * one was given; the VideoView itself must be non-null.
 */
package net.bravatra.library.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.VideoView;

class VideoPauseClickListener implements View.OnClickListener {
    VideoPauseClickListener(VideoTouchListener outer, VideoView dialogVideo, Dialog dialog) {
        super();
        this.outer = outer;
        this.dialogVideo = dialogVideo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogVideo.pause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    final VideoTouchListener outer;
    final VideoView dialogVideo;
    final Dialog dialog;
}
