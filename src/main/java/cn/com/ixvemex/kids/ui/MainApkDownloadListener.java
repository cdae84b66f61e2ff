/*
 * Click handler for the update dialog. It closes the dialog and then downloads the APK at the
 * given URL into the app's download directory, reporting progress to Main's
 * UpdateDownloadListener.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

import java.io.File;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ToastUtils;

class MainApkDownloadListener implements View.OnClickListener {
    final Main main;
    final Dialog dialog;

    final String apkUrl;

    MainApkDownloadListener(Main main, Dialog dialog, String apkUrl) {
        this.main = main;
        this.dialog = dialog;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without mounted external storage nothing is downloaded, and a toast says the upgrade
        // cannot proceed.
        if (AppUtils.isExternalStorageMounted()) {
            String dirPath = AppUtils.getDownloadDirectory();
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the URL text after its last slash, so ".../files/kids.apk" becomes
            // dirPath + "/kids.apk". A URL with no slash uses the whole string.
            String fileName = dirPath + "/"
                    + apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
            File file = new File(fileName);
            // Any file already at that name is deleted first, so the download does not land on a
            // stale copy.
            if (file.exists()) {
                file.delete();
            }
            AppUtils.downloadFile(apkUrl, dirPath, main.new UpdateDownloadListener());
        } else {
            ToastUtils.showToast("没有检测到sd卡，无法升级");
        }
    }
}
