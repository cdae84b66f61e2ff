/*
 * Handles the server reply to a like request for one BlackboardAdapter row. When the reply's code
 * is 200, it marks the row's item as liked, increments its zan_count, and shows the support_f
 * drawable with the new count on the target view. Any other code, including a missing one read as
 * -1, shows the reply's message as a toast. targetView must be a TextView, and position must still
 * index owner.dataList when the reply arrives.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.BlackboardInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ZanAddCallback extends StringCallback {
	ZanAddCallback(BlackboardAdapter adapter, Context context, int position,
               View view) {
		super(context);
		this.owner= adapter;
		this.position= position;
		this.targetView= view;
	}
	final BlackboardAdapter owner;
	final int position;
	final View targetView ;
	@Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
		JSONObject dataObject;
		try {
			dataObject = new JSONObject(response);
			// A missing or non-numeric code is read as -1, so it takes the toast branch.
			int stateCode = dataObject.optInt("code", -1);
			if (stateCode != 200) {

				String message    = dataObject.optString("message", "");
				ToastUtils.showToast(message);
			} else {
				owner.dataList.get(position).setIs_zan("1");
				// For example, zan_count "4" becomes 5. A non-numeric count throws
				// NumberFormatException, which the catch below, for JSONException only, does not
				// handle.
				int num = Integer.parseInt(owner.dataList.get(position).getZan_count())+1;
				owner.dataList.get(position).setZan_count("" + num);
				Drawable drawable = owner.context.getResources().getDrawable(R.drawable.support_f);
				// setCompoundDrawables draws with the drawable's current bounds, so the bounds
				// must be set to its minimum size or nothing would show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((TextView)targetView).setCompoundDrawables(drawable, null, null, null);
				((TextView)targetView).setText(""+num);
			}
		} catch (JSONException e) {
			// Malformed JSON only prints the stack trace; the model and the view stay unchanged.
			e.printStackTrace();
		}
    }

    @Override
    public void onError(int error_code, String msg) {
        super.onError(error_code, msg);
    }
}
