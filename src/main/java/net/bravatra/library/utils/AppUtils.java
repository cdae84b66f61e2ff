/*
 * Static helpers for an Android app: API-level checks, phone and storage queries, package version
 * and manifest meta-data reads, soft keyboard control, px and dp conversion, file downloads and
 * clipboard copies. The methods keep no fields of their own. The only shared state they touch is
 * the BaseApplication singleton, where download stores the DownloadManager ID. Downloads take one
 * of two routes. download hands the URL to DownloadManager through enqueueDownload on API 11 and
 * up, and to an ACTION_VIEW activity below that. downloadFile fetches into a cache folder with
 * xUtils HttpUtils and reports through a DownloadCallback wrapped in DownloadCallbackAdapter. The
 * version readers log failures and fall back to 0 or an empty string.
 */
package net.bravatra.library.utils;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import cn.com.ixvemex.kids.common.BaseApplication;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * app相关的工具类
 */
public class AppUtils {
    /***************************
     * Android系统相关工具
     ***************************/
    
    /**
     * API level 8 and higher checker. Calls Build.VERSION.SDK_INT (API level
     * 4) to get the device API level.
     * 
     * @return {@code true} if device is running API level 8, {@code false}
     *         otherwise
     */
    public static boolean isFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * API level 9 and higher checker. Calls Build.VERSION.SDK_INT (API level
     * 4) to get the device API level.
     * 
     * @return {@code true} if device is running API level 9, {@code false}
     *         otherwise
     */
    public static boolean isGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * API level 11 and higher checker. Calls Build.VERSION.SDK_INT (API level
     * 4) to get the device API level.
     * 
     * @return {@code true} if device is running API level 11, {@code false}
     *         otherwise
     */
    public static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    
    /**
     * True on API 14 and later. Like the checks above it compares with >=, so newer releases also
     * pass.
     */
    public static boolean isIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
    
    public static boolean isIceCreamSandwichMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
    
    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
    
    public static boolean isKitKat() {
        // 19 is the KitKat API level, written as a literal instead of a VERSION_CODES constant.
        return Build.VERSION.SDK_INT >= 19;
    }
    
    /**
     * False only when the telephony service reports PHONE_TYPE_NONE, which is the case on a device
     * without a phone radio.
     */
    public static boolean hasPhoneService(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
    
    /**
     * True only for MEDIA_MOUNTED. A read-only mount (MEDIA_MOUNTED_READ_ONLY) and every other
     * state give false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    
    
    /*****************************
     * Android应用相关工具
     *****************************/
    
    @SuppressWarnings("static-access")
    public static int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int version = 0;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // 按应用包名获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getApplicationInfo().packageName, 0);
            version = packInfo.versionCode;
        } catch (Exception ex) {
            LogUtils.error("getVersionInt", ex);
        }
        return version;
    }
    
    
    public static String getVersionName(Context ctx) {
        // Stays empty when the lookup throws. A package with no versionName in its manifest yields
        // null instead.
        String version = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // 按应用包名获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getApplicationInfo().packageName, 0);
            version = packInfo.versionName;
        } catch (Exception ex) {
            LogUtils.error("getVersionInt", ex);
        }
        return version;
    }
    
    /**
     * 获取设备ID
     * @param context
     * @return
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // If getDeviceId returns null, the concatenation produces the four-letter text "null" and
        // not a null reference.
        String imei = "" + tm.getDeviceId();
        return imei;
    }
    
    /**
     * 获取运营商名称
     * @param context
     * @return
     */
    public static String getCarrierName(Context context) {  
        //此处直接从服务来获取手机的信息--电话服务  
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
          
        //记住需要加权限
        //<uses-permission android:name="android.permission.READ_PHONE_STATE"></uses-permission>  
        String code = telManager.getSubscriberId();  
        // A null subscriber ID, or a prefix not listed below, returns null. The prefixes 46000 and
        // 46002 map to the same name.
        if (code != null) {  
           if (code.startsWith("46000") || code.startsWith("46002") ) {  
              return "中国移动";  
           } else if (code.startsWith("46001")) {  
              return "中国联通";  
           } else if (code.startsWith("46003")) {  
              return "中国电信";  
           }  
        }  
      
        return null;  
    }  
    
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A new DisplayMetrics is filled from the default display on each call, so callers may
        // change the returned object freely.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
    
    /**
     * Hide soft keyboard, if displaying
     * 
     * @param context A {@link Context}
     * @param view A {@link View}
     * @return A boolean, {@code false} if <tt>context</tt> or <tt>view</tt> is null
     */
    public static boolean hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
    
    /**
     * Requests the keyboard for the view with SHOW_IMPLICIT, the flag for a request the user did
     * not make directly. Returns false when an argument or the service is missing.
     */
    public static boolean showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.showSoftInput(view,
                    InputMethodManager.SHOW_IMPLICIT);
        }
        return false;
    }
    
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can reach with an implicit intent.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Get the value of the meta-data in your AndroidManifest.xml
     * 
     * @param context A {@link Context}
     * @param key A {@link String}
     * @return A {@link String}, {@code null} if <tt>context</tt> or <tt>key</tt> is
     *             null or the value is not found
     */
    public static String getMetaDataString(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData;
            }
            String result = null;
            if (metaData != null) {
                // Bundle.getString returns null when the value stored under the key is not a
                // String, so numeric or boolean meta-data also comes back null.
                result = metaData.getString(key);
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int pxToDp(Context context, int px) {
        float density = getDisplayMetrics(context).density;
        // Divides by the screen density and rounds to the nearest integer. Example: 45 px at
        // density 2.0 is 22.5, which rounds to 23 dp.
        return Math.round((float) px / density);
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies dp by the density. Example: 10 dp at density 1.5 gives 15.0,
        // which rounds to 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getDisplayMetrics(context)));
    }
    
    /**
     * 下载文件
     * @param context
     * @param url 下载地址
     * @param destinationDirectory 公共存储目录类型，如 Environment.DIRECTORY_MOVIES
     * @param destinationInExternalFilesDir 公共存储目录下的保存路径
     * @param title 下载通知栏中的标题
     */
    public static void download(Context context, String url, final String destinationDirectory, final String destinationInExternalFilesDir, String title) {
        //DownloadManager下载的方法只能用于3.0及其以后的版本,之前的版本使用隐式意图启动浏览器来下载
        if (isHoneycomb()) {
            LogUtils.debug("api 3.0以上", new Object[0]);
            // Logs the enabled-setting code of the downloads provider package. Per the
            // PackageManager API, this call throws IllegalArgumentException if that package is not
            // installed.
            LogUtils.debug("***** " + context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads"), new Object[0]);
            long timestamp = enqueueDownload(context, url, destinationDirectory, destinationInExternalFilesDir, title);
            // The DownloadManager ID returned by enqueue is kept on the application singleton
            // through setTimestamp.
            BaseApplication.getInstance().setTimestamp(timestamp);
        } else {
            LogUtils.debug("api 3.0以下", new Object[0]);
            // Without DownloadManager the URL is opened with ACTION_VIEW, and whichever activity
            // handles it does the download. The destination and title are ignored on this path.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content = Uri.parse(url);
            intent.setData(content);
            context.startActivity(intent);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static long enqueueDownload(Context context, String url, final String destinationDirectory, final String destinationInExternalFilesDir, String title) {
        LogUtils.log("ContextUtils    用系统管理器下载", "");
        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        
        Uri content = Uri.parse(url);
        Request request = new Request(content);
        // Allows both Wi-Fi and mobile data but forbids roaming, so nothing is downloaded while
        // the device roams.
        request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's file extension. With no recognised extension the
        // lookup yields null, and that null is what gets set.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(extension);
        request.setMimeType(mimeString);
        // 下载中和下载完后都显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        
        // 在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        
        
        // Points at the same file that setDestinationInExternalPublicDir targets below: the public
        // directory of the given type plus the relative path.
        File file = new File(Environment.getExternalStoragePublicDirectory(destinationDirectory), destinationInExternalFilesDir);
        
        // 如果文件存在则删除
        if(file.exists()){
        	// Removes a file left at that target path before the request is pointed there.
        	file.delete();
        }
        
        request.setDestinationInExternalPublicDir(destinationDirectory, destinationInExternalFilesDir);
        
        
        request.setTitle(title);
        
        // Returns the ID the system assigns to the queued request, which download stores.
        return manager.enqueue(request);
    }
    
    
    /**
     * 下载文件
     * @param url
     * @param cacheDirectory 缓存目录
     * @param downloadCallback
     */
    public static void downloadFile(String url, String cacheDirectory, DownloadCallback downloadCallback) {
        // The file name is the text after the URL's last slash, query string included. For
        // example, ".../files/a.mp3?x=1" gives "a.mp3?x=1". A URL with no slash gives the whole
        // URL, and one ending in a slash gives an empty name.
        final HttpUtils http = new HttpUtils();

        // 获取文件名
        String filePath = cacheDirectory + "/" + url.substring(url.lastIndexOf("/") + 1);
        LogUtils.debug("文件的缓存路径   " + filePath, new Object[0]);
        // Callbacks always receive the path built here. With the rename option on, the library may
        // save the file under a name taken from the response instead.
        http.download(url,
                       filePath,// cache path
                       true, // 支持断点续传
                       true, // 如果从请求返回信息中获取到文件名，则更新目标文件的命名为从请求返回信息中获取到的
                       new DownloadCallbackAdapter(downloadCallback, filePath));
    }

    
    public static String getAppDirectory() {
        // All three directories are the external storage root plus a fixed Android/data app
        // folder, and each ends in a slash so callers can append file names directly. Nothing here
        // creates them.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/cn.com.firstedu.kids/";
    }
    
    public static String getImageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/cn.com.firstedu.kids/image/";
    }
    
    public static String getDownloadDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/cn.com.firstedu.kids/download/";
    }
        
    
    /**
     * Receives the events of downloadFile. Success and failure also get the cache path that was
     * chosen before the request started.
     */
    public interface DownloadCallback {
        public void onStart();
        
        public void onLoading(long total, long current, boolean isUploading);
        
        public void onSuccess(final ResponseInfo<File> response, String cacheFilePath);
        
        public void onFailure(HttpException error, String msg, String cacheFilePath);
        
    }
    
    
    /****************************
     * 剪切板
     ****************************/
    
    /**
     * Copy the specified {@link String} text to the system clipboard.
     * @param context A {@link Context}
     * @param text A {@link String} text
     */
    public static void copyToClipboard(Context context, String text) {
        // On API 11 and up the copy goes through copyToClipboardLegacy, which uses the content
        // ClipboardManager with a ClipData. Older devices use the text ClipboardManager's setText.
        if (isHoneycomb()) {
            copyToClipboardLegacy(context, text);
        } else {
            final android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) 
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setPrimaryClip2(Context context, ClipData clip) {
        // Does nothing below API 11, where ClipData does not exist.
        if (isHoneycomb()) {
            final android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) 
                context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(clip);
        }
    }
    
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void copyToClipboardLegacy(Context context, String text) {
        @SuppressWarnings("static-access")
        final android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) 
                context.getSystemService(Context.CLIPBOARD_SERVICE);       
        // Passes a null label, which newPlainText accepts; the clip carries only the text.
        ClipData clip = android.content.ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clip);
    }
    
}
