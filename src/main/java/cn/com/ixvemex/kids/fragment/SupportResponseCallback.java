package cn.com.ixvemex.kids.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a like request for HomeLook's current blackboard post. On code 200
 * it marks the post liked, raises its like count by one, and switches praiseView to the filled
 * icon with the new count. Any other code shows the server's message.
 */
class SupportResponseCallback extends net.bravatra.library.api.StringCallback {
    final HomeLook homeLook;

    SupportResponseCallback(HomeLook homeLook, Context context) {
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
            // A reply with no code field reads as -1 and falls into the message branch.
            int code = obj.optInt("code", -1);
            if (code == 200) {
                homeLook.blackboard.setIs_zan("1");
                // The count is kept as a string; for example, "4" is parsed, raised to 5, and
                // stored back as "5".
                int count = Integer.parseInt(homeLook.blackboard.getZan_count()) + 1;
                homeLook.blackboard.setZan_count("" + count);
                Drawable drawable = homeLook.getActivity().getResources().getDrawable(R.drawable.support_f);
                // setCompoundDrawables does not measure the drawable, so the bounds must be set
                // first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                homeLook.praiseView.setCompoundDrawables(drawable, null, null, null);
                homeLook.praiseView.setText(count + "");
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            // A reply that is not JSON is only logged, and the post and view stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errCode, String message) {
        super.onError(errCode, message);
    }
}
