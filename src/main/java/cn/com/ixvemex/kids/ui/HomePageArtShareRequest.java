/*
 * Callback for the request that fetches an article's share content. A code of 200 reads the title,
 * content and litpic image address from the data object and starts the share through shareArticle.
 * Any other code, or a body that is not valid JSON, toasts that fetching the share content failed.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageArtShareRequest extends StringCallback {

    final HomePageArtWeb web;

    HomePageArtShareRequest(HomePageArtWeb web, Context context) {
        super(context);
        this.web = web;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject obj = new JSONObject(response);
            LogUtils.log(obj.toString(), new Object[0]);
            if (obj.optInt("code", -1) == 200) {
                obj.optJSONObject("data").optString("art_id", "");
                String title = obj.optJSONObject("data").optString("title", "");
                String content = obj.optJSONObject("data").optString("content", "");
                String imageUrl = obj.optJSONObject("data").optString("litpic", "");
                // shareArticle takes the content first and the title second; missing fields arrive
                // as empty strings through the optString defaults.
                web.shareArticle(content, title, imageUrl);
            } else {
                ToastUtils.showToast("获取分享内容失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("获取分享内容失败");
        }
    }

    @Override
    public void onError(int err, String message) {
        super.onError(err, message);
    }

}
