/*
 * Handles the network reply for the hot-activity screen and writes the result straight into
 * HotActivity's fields. With code 200 it parses the data object into hotInfo. On a first load it
 * then binds the header data and builds a new article adapter for the grid, and when loadingMore
 * is set it appends the articles instead. Any other code shows the server's message. A body that
 * org.json cannot parse and a failed request both lower currentPage by one.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ArticleAdapter;

import java.util.ArrayList;

import net.bravatra.library.entity.Articles;
import net.bravatra.library.entity.Hot_Info;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调
 */
class HotActivityResponseCallback extends net.bravatra.library.api.StringCallback {
        final HotActivity activity;

        HotActivityResponseCallback(HotActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onResponse(String body) {
            super.onResponse(body);
            LogUtils.log("热门活动"+body);
            // The loading dialog is closed before parsing, so it goes away on success, on a server
            // error and on a parse failure alike.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            try {
                JSONObject json = new JSONObject(body);
                // A missing or non-integer code reads as -1 and falls through to the message
                // branch.
                int code = json.optInt("code", -1);
                if (code == 200) {
                    String datasStr = json.optString("data");
                    activity.hotInfo = com.alibaba.fastjson.JSON.parseObject(datasStr, Hot_Info.class);
                    if (!activity.loadingMore) {
                        activity.bindHotInfo();

                        // 获取文章数据
                        activity.articles = activity.hotInfo.getArticles();
                        // An absent or empty article list is replaced by one placeholder Articles
                        // with a null id, so the adapter receives a one-element list rather than
                        // none.
                        if(activity.articles == null || activity.articles.isEmpty()){
                            Articles obj= new Articles();
                            obj.setArt_id(null);
                            activity.articles = new ArrayList<>();
                            activity.articles.add(obj);
                        }

                        // Each non-paging load builds a fresh adapter that replaces any earlier
                        // one.
                        activity.adapter = new ArticleAdapter(activity, activity.articles,R.id.dhrl_layout);
                        // 绑定数据
                        activity.gridView.setAdapter(activity.adapter);
                    } else {
                        activity.appendArticles(activity.hotInfo);
                    }
                } else {
                    ToastUtils.showToast(json.optString("message", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
                activity.currentPage--;
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.showToast(msg);
            activity.currentPage--;
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
}
