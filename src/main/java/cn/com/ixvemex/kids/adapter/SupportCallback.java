/*
 * Completes a like or unlike started by HabitArticleAdapter.toggleSupport. On every response or
 * error it re-enables the icon that SupportClickListener2 disabled, so the icon can be tapped
 * again. On code 200 it records the new is_zan on the article and swaps the icon; on other codes
 * it shows the server's message.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.HabitDetailsArticlesInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SupportCallback extends StringCallback {

    final HabitArticleAdapter adapter;
    private final ImageView supportView;
    final String action;
    /**
     * Captured at construction, while the tag still holds the tapped row's index, because the view
     * may be rebound before the answer arrives. For example, tap row 3 and scroll until the view
     * shows row 8: article 3 is updated but the icon is left alone.
     */
    private final Object tagAtRequest;

    SupportCallback(HabitArticleAdapter adapter, Context context, ImageView supportView, String action) {
        super(context);
        this.adapter = adapter;
        this.supportView = supportView;
        this.action = action;
        this.tagAtRequest = supportView.getTag();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String body) {
        super.onResponse(body);

        supportView.setEnabled(true);
        try {
            JSONObject obj = new JSONObject(body);

            if (obj.optInt("code", -1) == 200) {

                // The icon and is_zan change only after code 200. The index is the tag held when
                // the request was made; the icon changes only if the view still shows that row.
                HabitDetailsArticlesInfo article = adapter.articles.get((int) tagAtRequest);
                boolean sameRow = tagAtRequest.equals(supportView.getTag());
                if ("del".equals(action)) {
                    if (sameRow) {
                        supportView.setImageResource(R.drawable.support_n);
                    }
                    article.setIs_zan("0");
                } else {
                    if (sameRow) {
                        supportView.setImageResource(R.drawable.support_f);
                    }
                    article.setIs_zan("1");
                }
            } else {
                // A rejected request leaves is_zan and the icon as they were.
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorno, String exception) {
        super.onError(errorno, exception);
        // A failed request changes no state; only the icon is re-enabled.
        supportView.setEnabled(true);
    }
}
