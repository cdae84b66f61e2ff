/*
 * Handles the reply to a HomeLook request made for a given list position. On code 200, position -1
 * resets paging and reloads the blackboards. Any other position removes that single item and
 * refreshes the adapter. Other codes toast the server message.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看 请求回调
 */
class HomeLookRequestCallback extends StringCallback {

    final HomeLook homeLook;

    /**
     * -1 means reload everything; any other value is an index into blackboardList.
     */
    final int position;

    HomeLookRequestCallback(HomeLook homeLook, Context context, int position) {
        super(context);
        this.homeLook = homeLook;
        this.position = position;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                // Example: -1 sets pageIndex to 0 and loadingMore to false before loadBlackboards,
                // so the list is fetched afresh; position 3 drops item 3 locally with no new
                // request.
                if (position == -1) {
                    homeLook.pageIndex = 0;
                    homeLook.loadingMore = false;
                    homeLook.loadBlackboards();
                } else {
                    homeLook.blackboardList.removeItem(position);
                    homeLook.blackboardAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
    }

}
