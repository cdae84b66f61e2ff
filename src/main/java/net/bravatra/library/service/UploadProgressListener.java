/*
 * Turns the fractional progress from the upload into whole percents and asks UploadProgressHandler
 * to redraw only when the value grows.
 */
package net.bravatra.library.service;

import com.qiniu.android.storage.UpProgressHandler;

import net.bravatra.library.utils.LogUtils;

class UploadProgressListener implements UpProgressHandler {
    final UpLoadingVideo service;

    UploadProgressListener(UpLoadingVideo service) {
        this.service = service;
    }

    @Override
    public void progress(String key, double percent) {
        LogUtils.log("percent----------------: " + percent);
        // Truncates, so 0.427 becomes 42; further calls within the same percent send no message.
        int p = (int) (100 * percent);
        if (p > service.progress) {
            service.progress = p;
            service.handler.sendEmptyMessage(1);
        }
    }
}
