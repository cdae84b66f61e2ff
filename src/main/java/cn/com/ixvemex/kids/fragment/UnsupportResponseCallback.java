package cn.com.ixvemex.kids.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to an unlike request for HomeLook's current blackboard post. On code
 * 200 it marks the post not liked, lowers its like count by one but not below zero, and switches
 * praiseView to the empty icon. The view shows the new count, or the prompt text once the count is
 * zero.
 */
class UnsupportResponseCallback extends net.bravatra.library.api.StringCallback {
    final HomeLook homeLook;

    UnsupportResponseCallback(HomeLook homeLook, Context context) {
        super(context);
        this.homeLook = homeLook;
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
            // Missing code reads as -1, so the reply is treated as a failure and its message is
            // shown.
            int code = obj.optInt("code", -1);
            if (code == 200) {
                homeLook.blackboard.setIs_zan("0");
                int count = Integer.parseInt(homeLook.blackboard.getZan_count()) - 1;
                // Keeps the stored count from going negative: a count of "0" becomes -1 here and
                // is then set back to 0.
                count = count < 0 ? 0 : count;
                homeLook.blackboard.setZan_count("" + count);
                Drawable drawable = homeLook.getActivity().getResources().getDrawable(R.drawable.support_n);
                // Bounds are required before setCompoundDrawables, which draws at the bounds it is
                // given.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                homeLook.praiseView.setCompoundDrawables(drawable, null, null, null);
                // At zero the button shows the prompt text instead of a bare 0.
                if (count == 0) {
                    homeLook.praiseView.setText("赞TA");
                } else {
                    homeLook.praiseView.setText(count + "");
                }
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errCode, String message) {
        super.onError(errCode, message);
    }
}
