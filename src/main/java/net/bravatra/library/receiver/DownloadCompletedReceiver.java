/*
 * A finished system download is matched against the stored id. DownloadManager is then queried for
 * its status and local URI, and the package installer is launched on that URI. A failed or missing
 * row gives a toast instead.
 */
package net.bravatra.library.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import cn.com.ixvemex.kids.common.BaseApplication;

import net.bravatra.library.utils.ToastUtils;

/**
 * 系统下载完成：是AppUtils.download记下的下载（BaseApplication的timestamp）则打开安装
 */
public class DownloadCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value is -1 when the extra is absent, which matches only if the stored timestamp is
        // also -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != BaseApplication.getInstance().getTimestamp()) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        String localUri = null;
        // Only a row whose status is successful yields a URI. An absent or unsuccessful row leaves
        // localUri null.
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        }
        // The cursor is closed before any branch returns, so both the failure path and the install
        // path release it.
        cursor.close();
        if (localUri == null) {
            ToastUtils.showToast("下载失败");
            return;
        }
        // 安装
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
        // NEW_TASK is required because a receiver's context is not an activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);
    }
}
