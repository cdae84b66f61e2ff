/*
 * Handles the home page data request: on code 200 it only calls homePage.loadHomePage, without
 * using the reply's data, and otherwise shows the server message. A JSON parse error is shown to
 * the user as a toast of the exception message rather than only printed. onError only defers to
 * the superclass and adds no toast.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageDataCallback extends StringCallback {
    private final HomePage homePage;

    HomePageDataCallback(HomePage homePage, Context context) {
        super(context);
        this.homePage = homePage;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(int httpCode, String errorMessage) {
        super.onError(httpCode, errorMessage);
    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        try {
            LogUtils.log("首页数据2"+json);
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                homePage.loadHomePage();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }
}
