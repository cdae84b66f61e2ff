/*
 * Finishes a support toggle started by ArticleAdapter. On code 200 it sets the article's is_zan
 * flag to match the action and swaps the icon; otherwise it shows the server message. Both a reply
 * and an error re-enable the icon that SupportClickListener disabled.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SupportResponseHandler extends StringCallback {
    final ImageView imageView;
    final String action;
    final ArticleAdapter adapter;
    /**
     * This is the row position the icon held when the request was sent; by the time the reply
     * arrives, the recycled icon may show another row.
     */
    final Object tagAtRequest;

    SupportResponseHandler(ArticleAdapter adapter, Context context, ImageView view, String action) {
        super(context);
        this.adapter=adapter;
        this.imageView = view;
        this.action = action;
        this.tagAtRequest = view.getTag();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        imageView.setEnabled(true);
        try {
                JSONObject object = new JSONObject(response);

                int code = object.optInt("code", -1);
                if (code == 200) {
                    // The icon image changes only if the icon still shows the same row, but the
                    // flag of the original article is set either way.
                    boolean sameRow = tagAtRequest.equals(imageView.getTag());
                    if ("del".equals(action)) {
                        if (sameRow) {
                            imageView.setImageResource(R.drawable.support_n);
                        }
                        adapter.articles.get((Integer)tagAtRequest).setIs_zan("0");
                    } else {
                        if (sameRow) {
                            imageView.setImageResource(R.drawable.support_f);
                        }
                        adapter.articles.get((Integer)tagAtRequest).setIs_zan("1");
                    }
                } else {
                    // Non-200 replies, and replies without a code (read as -1), leave the flag
                    // unchanged.
                    ToastUtils.showToast(object.optString("message", ""));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        imageView.setEnabled(true);
    }
}
