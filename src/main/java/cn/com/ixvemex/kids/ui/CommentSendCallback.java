/*
 * Parses the JSON reply to a comment sent from TimeAxisDetails: a success code updates that
 * screen, any other code shows the server's message in a toast, and a reply that isn't valid JSON
 * is only printed to the log.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSendCallback extends StringCallback {
    final TimeAxisDetails details;

    CommentSendCallback(TimeAxisDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        try {
            JSONObject obj = new JSONObject(string);
            // A missing code reads as -1 and so counts as failure.
            if (obj.optInt("code", -1) == 200) {
                // The sent text is cleared and the details, with the new comment, are reloaded.
                details.messageInput.setText("");
                details.loadDetails();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
