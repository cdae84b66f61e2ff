/*
 * Runs on the UI thread after a failed image download, closing the progress dialog and showing the
 * default image instead.
 */
package cn.com.ixvemex.kids.ui;

class BigImageErrorTask implements java.lang.Runnable {

    final BigImageDownloadCallback callback;

    BigImageErrorTask(BigImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.image.progressDialog.dismiss();
        callback.image.photoView.setImageResource(callback.image.defaultImageRes);
    }
}
