/*
 * Handles the server reply to an unlike request for one BlackboardAdapter row. When the reply's
 * code is 200, it sets the item's is_zan to "0", lowers zan_count by one without going below zero,
 * and shows the support_n drawable on the target view. The label becomes the new count, or "赞TA"
 * once the count reaches zero. Any other code, or a missing one, shows the reply's message as a
 * toast. targetView must be a TextView, and position must still index owner.dataList.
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

class ZanCancelCallback extends StringCallback {
	ZanCancelCallback(BlackboardAdapter adapter, Context context, int position,
                  View view) {
		super(context);
		this.owner= adapter;
		this.position = position;
		this.targetView = view;
	}
	final BlackboardAdapter owner;
	final int position;
	final View targetView;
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
			// A missing or non-numeric code becomes -1 and is handled like any other failure.
			int stateCode = dataObject.optInt("code", -1);
			if (stateCode != 200) {

				String message    = dataObject.optString("message", "");
				ToastUtils.showToast(message);
			} else {
				owner.dataList.get(position).setIs_zan("0");
				int zan = Integer.parseInt(owner.dataList.get(position).getZan_count())-1;
				// For example, "3" becomes 2, while "0" would become -1 and is clamped to 0, so
				// the stored count never goes negative.
				if(zan<0) zan = 0;
				owner.dataList.get(position).setZan_count(""+zan);
				Drawable drawable=owner.context.getResources().getDrawable(R.drawable.support_n);
				// Bounds must be set before setCompoundDrawables, which uses them as they are;
				// without bounds the icon would not be drawn.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				((TextView) targetView).setCompoundDrawables(drawable, null, null, null);
				// A count of zero shows the "赞TA" prompt instead of "0".
				if (zan == 0) {
					((TextView) targetView).setText("赞TA");
				} else {
					((TextView) targetView).setText(""+zan);
				}
			}
		} catch (JSONException e) {
			// Malformed JSON only prints the stack trace; the item and the view keep their
			// previous like state.
			e.printStackTrace();
		}
    }

    @Override
    public void onError(int error_code, String msg) {
        super.onError(error_code, msg);
    }
}
