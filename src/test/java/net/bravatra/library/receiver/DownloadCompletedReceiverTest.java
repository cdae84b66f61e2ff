/*
 * Starts an APK download through AppUtils.download and finds its request in the shadow
 * DownloadManager, using the id the application keeps as its timestamp. It then sends completion
 * broadcasts with different ids and statuses. Only a successful completion of that id must start
 * an install intent. Another id does nothing, and a failed status shows a toast.
 */
package net.bravatra.library.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import cn.com.ixvemex.kids.common.BaseApplication;

import net.bravatra.library.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** J9's APK download through DownloadManager: the receiver the application registers installs our finished download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompletedReceiverTest {

    @Test
    public void finishedUpdateIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(app.getPackageManager()).installPackage(provider);
        AppUtils.download(app, "http://dev.app-server.example/downloadAndroid/kids.apk", Environment.DIRECTORY_DOWNLOADS, "kids.apk", "下载新版本");
        // The id of the queued download is read back through getTimestamp and used to look up its
        // request.
        long id = BaseApplication.getInstance().getTimestamp();
        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE))).getRequest(id);
        // The shadow of the request lets the test set the status the download manager will report.
        ShadowDownloadManager.ShadowRequest system = Shadow.extract(request);

        // another download ends: nothing happens
        system.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // id + 1 belongs to another download, so even with a successful status no install starts.
        completed(app, id + 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        system.setStatus(DownloadManager.STATUS_FAILED);
        // A failed status on the right id shows the failure toast and no install.
        completed(app, id);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        system.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completed(app, id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the request's destination URI with the APK MIME type.
        assertEquals(system.getDestination(), install.getData());
    }

    static void completed(Context app, long id) {
        // The broadcast is only queued on the main looper. Idling it runs the receiver before the
        // caller asserts.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
