/*
 * Runs on the UI thread to show download progress in the image dialog as the label followed by a
 * percent value.
 */
package cn.com.ixvemex.kids.ui;

class BigImageProgressTask implements java.lang.Runnable {

    final BigImageDownloadCallback callback;

    final String str2;

    final int progress;

    BigImageProgressTask(BigImageDownloadCallback callback, String str2, int progress) {
        this.callback = callback;
        this.str2 = str2;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Example: progress 42 appends "42%" to the label.
        callback.image.progressDialog.setMessage(str2 + progress + "%");

    }
}
