/*
 * On a finger lift over the touched view, opens a full-screen dialog that plays the stored video
 * URI. The dialog's VideoView and its surrounding layout each get a click handler that pauses
 * playback and closes the dialog. The prepared listener starts playback and turns looping on.
 * Every touch event returns true, so the touched view's events stop here.
 */
package net.bravatra.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.com.firstedu.kids.R;

final class VideoTouchListener implements View.OnTouchListener {
    final Uri uri;
    final Context context;

    VideoTouchListener(Context context, Uri uri) {
        super();
        this.context = context;
        this.uri = uri;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_UP opens the player. Down and move events are consumed without effect.
            case MotionEvent.ACTION_UP:
                Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                dialog.setContentView(R.layout.dialog_video);
                dialog.show();
                VideoView dialogVideo = (VideoView) dialog.findViewById(R.id.dialog_video);
                RelativeLayout rl = (RelativeLayout) dialog.findViewById(R.id.dialog_rl);
                dialogVideo.setVideoURI(uri);
                dialogVideo.start();
                dialogVideo.setOnPreparedListener(new VideoPreparedListener(this));
                dialogVideo.setOnClickListener(new VideoPauseClickListener(this, dialogVideo, dialog));
                rl.setOnClickListener(new VideoLayoutClickListener(this, dialogVideo, dialog));
                break;
        }

        return true;
    }
}
