/*
 * Displays one image in a zoomable PhotoView, choosing its source from the launching intent: a
 * local file from the "uri" extra, else a chat-SDK download of the "remotepath" extra, else a
 * fallback drawable. A local file comes from ImageCache when present, otherwise PhotoLoadTask
 * loads it in the background with 640 and 960 passed as sizes. Downloads go to the SDK image
 * directory under the URL's last path segment while a spinner shows. Tapping the image is handled
 * by ImageCloseClickListener, and back reports RESULT_OK only when resultChanged is set.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bravatra.library.easemob.ImageCache;
import net.bravatra.library.async.PhotoLoadTask;
import net.bravatra.library.view.PhotoView;

public class ShowBigImage extends MyBaseActivity  {

    String localFilePath;
    Bitmap bitmap;
    PhotoView photoView;
    private ProgressBar progressBar;
    ProgressDialog progressDialog;
    int defaultImageRes = R.drawable.default_image;
    boolean resultChanged;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "下载显示大图";
        setContentView(R.layout.activity_show_big_image);
        photoView = (PhotoView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_local);
        // Without a "default_image" extra the fallback becomes default_avatar, replacing the
        // field's initial default_image.
        defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.default_avatar);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");

        EMLog.d(pageName, "show big image uri:" + uri + " remotepath:" + remotepath);
        // 本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d(pageName, "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {

                PhotoLoadTask photoLoadTask = new PhotoLoadTask(this, uri.getPath(), photoView, progressBar, 640, 960);
                // From API 11 a plain execute() runs tasks one at a time, so the thread pool lets
                // this load run alongside other tasks.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    photoLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                } else {
                    photoLoadTask.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }

        } else if (remotepath != null) { // 去服务器下载图片
            EMLog.d(pageName, "download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            // The share-secret header is sent only when a non-empty secret came with the intent.
            if (!TextUtils.isEmpty(secret)) {
                maps.put("share-secret", secret);
            }
            downloadImage(remotepath, maps);
        } else {
            photoView.setImageResource(defaultImageRes);
        }
        photoView.setOnClickListener(new ImageCloseClickListener(this));
    }

    public String getLocalFilePath(String remoteUrl) {
        String path;
        if (remoteUrl.contains("/")) {
            path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        } else {
            path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
        }
        return path;
    }

    /**
     * download image
     *
     * @param remoteFilePath
     */
    private void downloadImage(String remoteFilePath, Map<String, String> maps) {
        String str1 = getResources().getString(R.string.Download_the_pictures);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Outside touches don't close the spinner, but back still can since cancelable is left at
        // its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(str1);
        progressDialog.show();
        // Kept in a field; the callback is built with this activity.
        localFilePath = getLocalFilePath(remoteFilePath);
        BigImageDownloadCallback callback = new BigImageDownloadCallback(this);

        EMChatManager.getInstance().downloadFile(remoteFilePath, localFilePath, maps, callback);

    }

    @Override
    public void onBackPressed() {
        // Without this no result is set, so the caller receives RESULT_CANCELED.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
