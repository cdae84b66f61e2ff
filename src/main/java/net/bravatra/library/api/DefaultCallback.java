/*
 * Default HttpCallback that shows each error message as a toast, with null replaced by an empty
 * string, and logs single and list responses. The start, progress and cancel hooks do nothing, so
 * subclasses override only what they need.
 */
package net.bravatra.library.api;

import android.content.Context;

import java.util.ArrayList;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

public class DefaultCallback<T> implements HttpCallback<T> {
    Context context;

    public DefaultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(msg == null ? "" : msg);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(T response) {
        LogUtils.log("onResponse=%s", "" + response);
    }

    @Override
    public void onResponse(ArrayList<T> response) {
        LogUtils.log("onResponseList=%s", "" + response);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onCancel() {

    }
}
