/*
 * Base HttpCallback for string responses. Every hook does nothing except onError, which shows the
 * message as a toast with null replaced by an empty string; the login callbacks extend it and
 * override the hooks they need.
 */
package net.bravatra.library.api;

import android.content.Context;

import java.util.ArrayList;

import net.bravatra.library.utils.ToastUtils;

public class StringCallback implements HttpCallback<String> {
    Context context;

    public StringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onResponse(ArrayList<String> response) {

    }

    @Override
    public void onError(int code, String msg) {

        ToastUtils.showToast(msg == null ? "" : msg);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onCancel() {

    }
}
