/*
 * Runs one HTTP request off the main thread through HttpClient2 and reports the outcome to an
 * HttpCallback. The constructor fixes the method and the target URL, and the first parameter map
 * given at execution becomes the query string or the form body. Timeouts and I/O exceptions in the
 * background are turned into error codes and posted to a Handler, which calls onError with the
 * matching message. The volatile errorReported flag stops onPostExecute from also reporting a
 * generic failure for the same run, and a non-null string result goes to onResponse.
 */
package net.bravatra.library.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Map;

import net.bravatra.library.utils.LogUtils;

import org.apache.http.conn.ConnectTimeoutException;

public class AsyncHttpTask extends net.bravatra.library.async.MyAsyncTask<Map<String, Object>, Integer, String> {
    private HttpCallback<String> callback;

    private Context context;

    private String tag;
    private boolean showLoading;

    /**
     * Starts as the base API address; the first constructor appends the action path to it, such as
     * the LOGIN query.
     */
    private String url = ApiUrls.BASE_URL;
    private String path;

    String method;

    public AsyncHttpTask(Context context, String method, String path, HttpCallback callback, boolean showLoading) {
        this.context = context;
        this.callback = callback;
        this.showLoading = showLoading;
        this.method = method;
        this.url += path;
    }

    public AsyncHttpTask(Context context, String method, String path, HttpCallback callback, boolean showLoading, String baseUrl) {
        this.context = context;
        this.callback = callback;
        this.showLoading = showLoading;
        this.method = method;
        this.url += path;
        // In this constructor the request goes to baseUrl exactly as given, because this
        // assignment replaces the URL built on the line above.
        this.url = baseUrl;
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the task and delivers error callbacks on that thread; that thread must have a
     * Looper.
     */
    private ErrorHandler handler = new ErrorHandler();

    /**
     * Written by the background thread before an error message is posted and read in
     * onPostExecute; volatile so that write is visible across the two threads.
     */
    private volatile boolean errorReported;

    private static final Map<String, String> cache = new java.util.HashMap<String, String>();

    private class ErrorHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpCallback.CODE_NETWORK_UNAVAILABLE:
                    if (callback != null)
                        callback
                                .onError(msg.what, HttpCallback.MSG_NETWORK_UNAVAILABLE);
                    break;
                case HttpCallback.CODE_TIMEOUT:
                    if (callback != null)
                        callback.onError(msg.what, HttpCallback.MSG_TIMEOUT);
                    break;
                case HttpCallback.CODE_NO_NETWORK:
                    if (callback != null)
                        callback.onError(msg.what, HttpCallback.MSG_NO_NETWORK);
                    break;
                case HttpCallback.CODE_INVALID_RESPONSE:
                    if (callback != null) {
                        callback.onError(msg.what, HttpCallback.MSG_INVALID_RESPONSE);
                    }
                    break;
                case HttpCallback.CODE_REQUEST_FAILED:
                    if (callback != null) {
                        callback.onError(msg.what, HttpCallback.MSG_REQUEST_FAILED);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.onPreExecute();
    }

    @Override
    protected String doInBackground(Map<String, Object>... params) {
        String result = null;
        // With no map, a null map or an empty varargs array, no request is made, result stays null
        // and onPostExecute reports the generic failure.
        if (params != null && params.length >= 1 && params[0] != null) {
            try {
                // Only POST, in any letter case, sends a form body; every other method value is
                // sent as GET with the map in the query string, and a null method throws here.
                if (method.equalsIgnoreCase("POST")) {
                    result = new HttpClient2().post(url, params[0]);
                } else {
                    result = new HttpClient2().get(url, params[0]);
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                errorReported = true;
                handler.sendEmptyMessage(HttpCallback.CODE_TIMEOUT);
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                errorReported = true;
                handler.sendEmptyMessage(HttpCallback.CODE_TIMEOUT);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                errorReported = true;
                handler.sendEmptyMessage(HttpCallback.CODE_REQUEST_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                errorReported = true;
                handler.sendEmptyMessage(HttpCallback.CODE_NETWORK_UNAVAILABLE);
            }
        }

        LogUtils.log("result=%s", "" + result);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values != null) {
            LogUtils.log("上传进度：" + values, "");
            // Expects the values as progress, then total; an array shorter than two is ignored.
            if (callback != null & values.length >= 2)
                callback.onProgressUpdate(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result with no reported error means no request ran, or the server answered with a
        // status other than 200, where HttpClient2 returns null; it is reported with code 0, the
        // value of CODE_REQUEST_FAILED.
        if (result == null) {
            if (callback != null && !errorReported)
                callback.onError(0, HttpCallback.MSG_REQUEST_FAILED);
        } else {
            if (callback != null)
                callback.onResponse(result);
        }
    }

    @Override
    public boolean cancel() {
        // The callback hears of the cancel before the base task's cancel runs, whatever that call
        // returns.
        if (callback != null)
            callback.onCancel();
        return super.cancel();
    }

    /**
     * Empties the static map that all task instances share.
     */
    public static void clearCache() {
        cache.clear();
    }

}
