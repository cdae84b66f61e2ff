/*
 * Aliases that pass thumbnail creation, video view setup and dp and sp conversion on to inherited
 * AndroidUtils methods and return their results unchanged.
 */
package net.bravatra.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.VideoView;

/**
 * 媒体工具，saveBitmap见AndroidUtils
 */
public class MediaUtils extends AndroidUtils {

    public static Bitmap createThumbnail(Context context, String videoPath) {
        return getVideoThumbnail(context, videoPath);
    }

    public static VideoView setupVideoView(Context context, VideoView videoView, String videoPath) {
        return playVideo(context, videoView, videoPath);
    }

    /**
     * Takes a float dp, unlike the int-based dipToPx in DisplayUtils.
     */
    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toTextSize(Context context, float sp) {
        return spToPx(context, sp);
    }
}
