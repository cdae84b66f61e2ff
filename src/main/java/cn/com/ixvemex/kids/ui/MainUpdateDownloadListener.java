/*
 * Update dialog click handler. It closes the dialog and downloads the APK at Main's pendingUrl
 * into the download directory.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

import java.io.File;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ToastUtils;

class MainUpdateDownloadListener implements View.OnClickListener {
    final Main main;
    final Dialog dialog;

    MainUpdateDownloadListener(Main main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    /**
     * pendingUrl must already be non-null here. MainVersionCheckCallback fills it from the apk_url
     * field.
     */
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // If external storage is not mounted, the download is skipped and a toast reports the
        // missing SD card.
        if (AppUtils.isExternalStorageMounted()) {
            String dirPath = AppUtils.getDownloadDirectory();
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The target name is the URL's last path segment, so ".../kids.apk" becomes dirPath +
            // "/kids.apk".
            String fileName = dirPath
                    + "/"
                    + main.pendingUrl.substring(main.pendingUrl
                    .lastIndexOf("/") + 1);
            File file = new File(fileName);
            // An existing file with that name is deleted before downloading, so the new APK
            // replaces it.
            if (file.exists()) {
                file.delete();
            }
            AppUtils.downloadFile(main.pendingUrl, dirPath, main.new UpdateDownloadListener());
        } else {
            ToastUtils.showToast("没有检测到sd卡，无法升级");
        }
    }
}
