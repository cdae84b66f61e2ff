/*
 * onPreExecute shows a fresh loading dialog. onError, a non-200 code and an unparsable body all go
 * through fail, which hides the dialog and shows a toast. On success, the data field is parsed
 * into T and passed to finish. Nothing on that path hides the dialog, so finish must call
 * dismissLoadingDialog if it should close.
 */
package net.bravatra.library.http;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.bravatra.library.api.HttpCallback;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求时显示加载框；把返回的data按子类声明的类型T解析后交给finish，
 * code不是200、请求出错或解析失败时调用fail
 */
public abstract class CoreHttpHandler<T> extends StringCallback {

    private final Context context;
    /**
     * This holds the dialog created by the latest start call, and it is null until start runs.
     */
    private Dialog loadingDialog;

    public CoreHttpHandler(Context context) {
        super(context);
        this.context = context;
    }

    public void start() {
        // Each call creates a new dialog and overwrites the field, so only the latest one can be
        // dismissed through dismissLoadingDialog.
        loadingDialog = AndroidUtils.createLoadingDialog(context);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The null check covers fail being called before start has ever run.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void fail(String message) {
        dismissLoadingDialog();
        ToastUtils.showToast(message);
    }

    public abstract void finish(T data);

    @Override
    public void onPreExecute() {
        start();
    }

    @Override
    public void onError(int code, String msg) {
        fail(msg);
    }

    @Override
    public void onResponse(String response) {
        T data;
        try {
            JSONObject object = new JSONObject(response);
            // A missing code reads as -1, so both {"code":500} and {} reach fail. If message is
            // absent, fail receives the optString default.
            if (object.optInt("code", -1) != 200) {
                fail(object.optString("message", ""));
                return;
            }
            // T is read from the direct superclass's type argument, so the handler must be a
            // subclass that fixes T, for example new CoreHttpHandler<UserInfo>(ctx){...}. A raw
            // subclass, or one a level further down, gets a Class here and the cast throws, and
            // neither catch below handles that.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            data = JSON.parseObject(object.optString("data"), type);
        } catch (JSONException e) {
            fail(HttpCallback.MSG_INVALID_RESPONSE);
            return;
        } catch (com.alibaba.fastjson.JSONException e) {
            fail(HttpCallback.MSG_INVALID_RESPONSE);
            return;
        }
        // finish runs outside the try, so a JSON exception thrown by a subclass inside finish is
        // not turned into fail.
        finish(data);
    }
}
