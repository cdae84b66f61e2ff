/*
 * Worker thread that downloads url into path under the activity's remoteFileName through
 * HttpDownloader, then shows the result code in a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import net.bravatra.library.utils.HttpDownloader;

class FileDownloadThread extends Thread {

    final QiNiuYun_Activity activity;
    final String path;
    final String url;

    FileDownloadThread(QiNiuYun_Activity qiniuyun_activity, String s, String s1) {
        activity = qiniuyun_activity;
        url = s;
        path = s1;
    }

    /**
     * Downloads url into path under remoteFileName and toasts the returned code on the UI thread.
     * Any exception is only printed.
     */
    public void run() {
        int code;
        HttpDownloader fileHelper;
        try {
            fileHelper = new HttpDownloader();
            code = fileHelper.download(url, path,
                    activity.remoteFileName);
            System.out.println(code);
            // The toast is posted through runOnUiThread because this runs on a worker thread;
            // duration 1 is Toast.LENGTH_LONG.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.getApplicationContext(),
                            (new StringBuilder()).append(code).toString(), 1).show();
                }
            });
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
