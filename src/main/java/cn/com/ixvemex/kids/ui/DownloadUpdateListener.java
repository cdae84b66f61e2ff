/*
 * Starts the app update download offered in the update dialog. It closes the dialog and, with
 * external storage mounted, downloads setting.latestVersion into the download directory, passing
 * PersonSetting's UpdateDownloadListener to AppUtils.downloadFile. latestVersion holds the apk_url
 * stored by VersionCheckCallback, so that check must have run first.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ToastUtils;

import java.io.File;

class DownloadUpdateListener implements View.OnClickListener {
    final PersonSetting setting;
    final Dialog dialog;

    DownloadUpdateListener(PersonSetting setting, Dialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (AppUtils.isExternalStorageMounted()) {
            String destDir = AppUtils.getDownloadDirectory();
            File destDirFile = new File(destDir);
            if (!destDirFile.exists()) {
                destDirFile.mkdirs();
            }
            // The file name is the URL text after the last '/', so ".../kids.apk" gives
            // "kids.apk"; a URL without '/' makes lastIndexOf return -1, so the whole string is
            // used.
            String destFileName = destDir
                    + "/"
                    + setting.latestVersion.substring(setting.latestVersion
                    .lastIndexOf("/") + 1);
            File destFile = new File(destFileName);
            if (destFile.exists()) {
                destFile.delete();
            }
            AppUtils.downloadFile(setting.latestVersion, destDir, setting.new UpdateDownloadListener());
        } else {
            ToastUtils.showToast("没有检测到sd卡，无法升级");
        }
    }
}
