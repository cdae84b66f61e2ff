/*
 * Registers the recorded video with the media scanner and then returns it. Once the scanner is
 * connected it scans outputPath as video. On completion it disconnects, closes the dialog, returns
 * RESULT_OK with the uri and finishes.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import com.easemob.util.EMLog;

class VideoMediaScanListener implements MediaScannerConnectionClient {

    final RecorderVideoActivity activity;

    VideoMediaScanListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    public void onScanCompleted(String path, Uri uri) {
        EMLog.d("RecorderVideoActivity", "scanner completed");
        activity.mediaScanner.disconnect();
        activity.progressDialog.dismiss();
        // The uri is added to the activity's own launch intent, which then serves as the result
        // data.
        activity.setResult(Activity.RESULT_OK, (activity.getIntent().putExtra("uri", uri)));
        activity.finish();
    }

    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(activity.outputPath, "video/*");
    }
}
