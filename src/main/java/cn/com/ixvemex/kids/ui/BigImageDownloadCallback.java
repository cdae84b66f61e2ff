/*
 * Receives the download events for a full-size image shown in ShowBigImage and passes each one to
 * the UI thread as a small Runnable. Success decodes and shows the file, and progress updates the
 * dialog text. Error removes the local file and shows the default image.
 */
package cn.com.ixvemex.kids.ui;

import cn.com.ixvemex.kids.R;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

import java.io.File;

class BigImageDownloadCallback implements EMCallBack {

    final ShowBigImage image;

    BigImageDownloadCallback(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onSuccess() {
        image.runOnUiThread(new BigImageLoadTask(this));
    }

    @Override
    public void onError(int error, String msg) {
        EMLog.e(image.pageName, "offline file transfer error:" + msg);
        // A failed transfer can leave a partial file at localFilePath, so it is deleted before the
        // default image is shown.
        File file = new File(image.localFilePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        image.runOnUiThread(new BigImageErrorTask(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        EMLog.d(image.pageName, "Progress: " + progress);
        // The label is read here and passed along with the percentage, so the UI task only has to
        // join them.
        final String str2 = image.getResources().getString(R.string.Download_the_pictures_new);
        image.runOnUiThread(new BigImageProgressTask(this, str2, progress));
    }

}
