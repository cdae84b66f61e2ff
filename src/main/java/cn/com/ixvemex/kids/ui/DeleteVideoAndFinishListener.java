/*
 * Dialog button handler that discards the recorded video file, if a path was set and the file
 * exists, and then closes RecorderVideoActivity.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

import java.io.File;

class DeleteVideoAndFinishListener implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    DeleteVideoAndFinishListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // With no output path, the activity closes without touching any file.
        if (activity.outputPath != null) {
            File file = new File(activity.outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
        activity.finish();
    }
}
