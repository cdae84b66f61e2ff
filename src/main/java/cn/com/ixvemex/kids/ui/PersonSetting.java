/*
 * Settings screen with rows for about, feedback, cache clearing, update checking and logout, each
 * handled through dialogs and small listener classes. onCreate lays out the views, starts a
 * version check and prepares a loading dialog that loadLogoutPage later shows. Logout loads a
 * remote page in a WebView that is never placed on screen. When that page finishes,
 * LogoutWebViewClient clears the stored user info, starts a background runnable and hides the
 * loading dialog. An update download reports its progress through a single notification keyed by
 * notificationId, and the UpdateDownloadListener callbacks share its manager, notification and
 * pending intent as fields.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 应用设置界面
 */
public class PersonSetting extends MyBaseActivity implements View.OnClickListener {

    private RelativeLayout aboutLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout adviceLayout;
    private RelativeLayout cacheLayout;
    private RelativeLayout updateLayout;
    /**
     * Shows the disk-cache size in whole megabytes, as computed by computeSpace when the views are
     * set up.
     */
    TextView cacheSizeText;
    ImageView updateDot;
    Dialog clearCacheDialog;
    String latestVersion;
    /**
     * Used as the body text of the dialog built by showUpdateDialog.
     */
    String updateMessage;
    /**
     * Created once by showLoadingDialog. loadLogoutPage and onPageFinished both dereference it, so
     * showLoadingDialog must have run first, which onCreate does.
     */
    private Dialog loadingDialog;

    /**
     * Handler built with a reference to this activity. isUpdating is the value that checkUpdate
     * returns.
     */
    Handler updateHandler = new LogoutHandler(this);
    boolean isUpdating = false;

    /**
     * Creates the loading dialog only on the first call and never shows it; later calls keep the
     * existing instance. The back key can cancel it, but an outside touch cannot.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {

            loadingDialog = new Dialog(this, R.style.dialog_loading);
            loadingDialog.setContentView(R.layout.dialog_loading_2);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_person_setting);
        initTitleBar();
        initViews();
        // Runs a version check with noToast false as soon as the screen opens. The loading dialog
        // is prepared right after, before any logout can be started.
        checkUpdate(false);
        showLoadingDialog();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_person_setting_about);
        aboutLayout.setOnClickListener(this);
        adviceLayout = (RelativeLayout) findViewById(R.id.rl_person_advice_about);
        adviceLayout.setOnClickListener(this);
        logoutLayout = (RelativeLayout) findViewById(R.id.rl_person_setting_logout);
        logoutLayout.setOnClickListener(this);
        cacheLayout = (RelativeLayout) findViewById(R.id.rl_person_setting_cache);
        cacheLayout.setOnClickListener(this);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_person_setting_update);
        updateLayout.setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache);
        // Integer division truncates. For example, 5,767,168 bytes / 1,048,576 gives 5, shown as
        // "5M"; anything under 1 MB shows "0M".
        cacheSizeText.setText(computeSpace() / (1024 * 1024) + "M");
        updateDot = (ImageView) findViewById(R.id.iv_person_update_dot);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setTitle("应用设置");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The title bar's left button closes the screen.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rl_person_setting_update:
                checkUpdate(true);
                break;
            case R.id.rl_person_setting_cache:
                showClearCacheDialog();
                break;
            case R.id.rl_person_setting_about:
                startActivity(new Intent(PersonSetting.this, PersonAbout.class));
                break;
            case R.id.rl_person_advice_about:
                startActivity(new Intent(PersonSetting.this, PersonAdvice.class));
                break;
            case R.id.rl_person_setting_logout:
                showLogoutDialog();
            default:
                break;
        }

    }

    /**
     * 清除缓存确认对话框
     */
    private void showClearCacheDialog() {
        // Dismisses a confirmation dialog that is still showing before a new one is built, so two
        // never stack.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
        clearCacheDialog = new Dialog(this, R.style.dialog);
        clearCacheDialog.setContentView(R.layout.dialog);
        ((TextView) clearCacheDialog.findViewById(R.id.hint)).setText(R.string.hint_clear_cache);
        clearCacheDialog.findViewById(R.id.cancel).setOnClickListener(new SettingDismissListener(this));
        clearCacheDialog.findViewById(R.id.confirm).setOnClickListener(new ClearCacheClickListener(this));
        clearCacheDialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes it; only the cancel and confirm
        // listeners do.
        clearCacheDialog.setCancelable(false);
        clearCacheDialog.show();
    }

    /**
     * A single id for the download notification, so onLoading updates the same entry that
     * onSuccess and onFailure cancel.
     */
    private static int notificationId = 220;

    /**
     * Adds up the byte lengths of the direct children of the image loader's disk-cache directory
     * without descending into subdirectories. A missing directory or a null listing gives 0.
     */
    public long computeSpace() {
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        long size = 0;
        if (file.exists()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (int i = 0; i < childFiles.length; i++) {
                    size += childFiles[i].length();
                }
            }
        }
        return size;

    }

    /*
     * 加载登出界面
     */
    final void loadLogoutPage() {
        // The WebView is never attached to a layout; it exists only to load the logout page so its
        // client can react when loading ends.
        WebView webView = new WebView(this);
        String url = "http://cms.appservice.example/index.php/ask/logout";
        webView.loadUrl(url);

        // The client is set right after loadUrl is called, and its onPageFinished does the local
        // logout work.
        webView.setWebViewClient(new LogoutWebViewClient());
        loadingDialog.show();
    }

    /*
     * 显示登出对话框
     */
    private void showLogoutDialog() {
        // Logout confirmation; the confirm and cancel listeners each hold this dialog so they can
        // close it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.hint)).setText("您确定要退出吗？");
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new DialogConfirmListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
     * 登出web界面监听器
     */
    private class LogoutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads redirects in this same WebView instead of handing them to another app, so
            // onPageFinished still fires here for the final page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Stored user info is cleared whenever a page finishes loading, whatever that page
            // returned.
            UserInfoStore.getInstance().clearUserInfo();
            runBackgroundTask();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * 开始执行后台任务
     */
    private void runBackgroundTask() {
        // Runs LogoutRunnable on a new plain thread, off the UI thread.
        new Thread(new LogoutRunnable(this)).start();
    }

    /*
     * 检测版本更新
     */

    /**
     * @param noToast 更新成功与否是否提示
     */
    public boolean checkUpdate(boolean noToast) {
        String token = UserInfoStore.getInstance().getToken();
        // The check is asynchronous and its result goes to VersionCheckCallback along with
        // noToast. The token read above is not passed on.
        Api.checkVersion(this, new VersionCheckCallback(this, this, noToast), false);

        // Returns the isUpdating field as it is at this moment, not the outcome of the check just
        // started.
        return isUpdating;
    }


    /**
     * 发现新版本弹出对话框
     */
    final void showUpdateDialog() {
        // The body shows updateMessage. Cancel closes through DismissDialogListener; confirm goes
        // to DownloadUpdateListener.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText("检测到新版本");
        ((TextView) dialog.findViewById(R.id.hint)).setText(updateMessage);
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new DownloadUpdateListener(this, dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Callbacks for the update download. onStart must run first, because it creates the manager,
     * notification and pending intent that the other callbacks use.
     */
    class UpdateDownloadListener implements AppUtils.DownloadCallback {

        @Override
        public void onStart() {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;// 通知图标

            Intent intent = new Intent();
            // Wraps an empty intent, so tapping the notification targets no particular screen.
            pendingIntent = PendingIntent.getActivity(PersonSetting.this, 0, intent, 0);
            // The ongoing flag keeps the user from swiping the notification away while the
            // download runs.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.setLatestEventInfo(PersonSetting.this, "下载新版本", "正在连接....", pendingIntent); // 显示通知栏消息
            notificationManager.notify(notificationId, notification);

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Percentage example: current 512,000 of total 2,048,000 gives 25.0. The "###.0"
            // pattern always keeps one decimal place.
            DecimalFormat df = new DecimalFormat("###.0"); // 格式化
            notification.setLatestEventInfo(PersonSetting.this, "下载新版本", "下载进度: " + df.format((float) current / total * 100) + "%",
                    pendingIntent);
            notificationManager.notify(notificationId, notification);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo, String localPath) {
            notification.setLatestEventInfo(PersonSetting.this, "下载新版本", "下载完成", pendingIntent); // 显示通知栏消息
            // Removes the notification, then hands the downloaded file to ACTION_VIEW with the
            // Android package MIME type so the installer can open it.
            notificationManager.cancel(notificationId);

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(localPath)), "application/vnd.android.package-archive");
            startActivity(intent);
        }

        @Override
        public void onFailure(HttpException error, String msg, String url) {
            // On failure, logs the message, removes the progress notification and tells the user
            // with a toast.
            LogUtils.log("下载失败：" + msg);
            notificationManager.cancel(notificationId);
            ToastUtils.showToast(PersonSetting.this, "下载失败");
        }

    }


    /**
     * Set in onStart and reused by the later download callbacks.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;

}
