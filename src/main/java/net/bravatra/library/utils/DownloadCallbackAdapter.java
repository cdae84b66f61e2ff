/*
 * Adapts an xUtils RequestCallBack<File> to AppUtils.DownloadCallback, forwarding each event
 * unchanged. Success and failure also carry the cache file path fixed at construction, which
 * AppUtils.downloadFile builds from the URL.
 */
package net.bravatra.library.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class DownloadCallbackAdapter extends RequestCallBack<File> {

    /**
     * Must be non-null, because every override dereferences it without a check.
     */
    private final AppUtils.DownloadCallback callback;
    private final String filePath;

    DownloadCallbackAdapter(AppUtils.DownloadCallback callback, String filePath) {
        super();
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        callback.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        callback.onSuccess(responseInfo, filePath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        callback.onFailure(error, msg, filePath);
    }

}
