/*
 * Handles the home page data reply. On both success and error it first calls
 * HomePage.loadInBackground. On code 200 it decodes "data" into HomePageInfo, stores it on the
 * page and binds it to the views. Otherwise it toasts the server message or the JSON error text.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.HomePageInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageRequestCallback extends StringCallback {

    final HomePage homePage;

    HomePageRequestCallback(HomePage homePage, Context context) {
        super(context);
        this.homePage = homePage;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // Called on the error path too, so loadInBackground runs whether or not the request
        // succeeded.
        homePage.loadInBackground();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        homePage.loadInBackground();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                // The field is set before bindHomePageData, which reads it, and the home click
                // listeners read it again later.
                homePage.homePageInfo = JSON.parseObject(jsonObject.optString("data"), HomePageInfo.class);
                //当有数据返回时
                homePage.bindHomePageData();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }

}
