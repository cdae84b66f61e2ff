/*
 * Callback for habit-details requests, serving either the initial load or a load-more page
 * depending on mode. Every successful response replaces details.details with the parsed page. The
 * initial load then binds the whole screen, while a load-more appends the page's articles to the
 * shared list and notifies the adapter. Failures toast a message. For a load-more, every outcome
 * resets the footer spinner and its "tap to load" text so the footer can be used again.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.HabitDetailsInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitDetailsRequest extends StringCallback {

    final HabitDetails details;
    final String mode;// start 初始数据，其余为加载更多

    HabitDetailsRequest(HabitDetails details, Context context, String mode) {
        super(context);
        this.details = details;
        this.mode = mode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(int err, String message) {
        super.onError(err, message);
        // A failed initial load leaves the footer untouched; only a load-more needs its footer
        // restored from the loading state.
        if (!"start".equals(mode)) {
            details.progressBar.setVisibility(View.GONE);
            details.footerTitleText.setText("点击加载");
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.log("我的习惯瀑布流" + response);
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code", -1) == 200) {
                details.details = JSON.parseObject(obj.optString("data"), HabitDetailsInfo.class);
                if ("start".equals(mode)) {
                    details.bindDetails();
                } else {
                    // An empty page adds nothing but still resets the footer.
                    // HabitDetailsLoadMoreListener then sees the empty article list and stops
                    // further loads.
                    if (details.details.getArticles().size() > 0) {
                        details.articles.addAll(details.details.getArticles());
                        details.articleAdapter.notifyDataSetChanged();
                        details.hasMore = false;
                    }
                    details.footerView.setVisibility(View.VISIBLE);
                    details.progressBar.setVisibility(View.GONE);
                    details.footerTitleText.setText("点击加载");
                }
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
                if (!"start".equals(mode)) {
                    details.progressBar.setVisibility(View.GONE);
                    details.footerTitleText.setText("点击加载");
                }
            }
        } catch (JSONException e) {
            // Parse failures are logged and toasted, then handled like the other failure branches.
            LogUtils.log("我的习惯瀑布流解析失败" + e.getMessage());
            ToastUtils.showToast("数据解析失败");
            if (!"start".equals(mode)) {
                details.progressBar.setVisibility(View.GONE);
                details.footerTitleText.setText("点击加载");
            }
        }
    }
}
