/*
 * Static checks of the running Android API level that decide whether bitmap reuse, byte counts and
 * storage calls are available, plus camera helpers that list video sizes and put them in order.
 */
package net.bravatra.library.easemob.utils;

import android.hardware.Camera;
import android.os.Build;

import java.util.Comparator;
import java.util.List;

/**
 * 按系统版本判断可用的功能
 */
public class SdkVersion {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean canReuseBitmaps() {
        // Shares the Honeycomb threshold, so it is true exactly when hasHoneycomb is.
        return hasHoneycomb();
    }

    public static boolean canReuseLargerBitmaps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean canGetByteCount() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean canCheckStorageRemovable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean canGetExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * 支持的录像尺寸，没有单独的录像尺寸时用预览尺寸
     */
    public static List<Camera.Size> getSupportedVideoSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        // A null video-size list falls back to the preview sizes, so callers get a list whenever
        // the parameters supply either one.
        return sizes != null ? sizes : parameters.getSupportedPreviewSizes();
    }

    /**
     * 按宽、再按高从小到大排序
     */
    public static class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Width decides first and height only breaks ties: 640x480 against 640x360 gives
            // 480-360=120, so the 640x360 size sorts earlier.
            return lhs.width != rhs.width ? lhs.width - rhs.width : lhs.height - rhs.height;
        }
    }
}
