/*
 * Handles a blackboard page response for HomeLook. It ends the pull-to-refresh, then on code 200
 * replaces or extends blackboardList depending on loadingMore. On any failure it steps pageIndex
 * back by one.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.BlackboardInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeLookBlackboardCallback extends StringCallback {

    final HomeLook homelook;

    /**
     * This override is empty and makes no super call, so the base class's pre-request step is
     * skipped.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String Response) {
        homelook.listView.onRefreshComplete();
        try {
            JSONObject object = new JSONObject(Response);
            if (object.optInt("code", -1) == 200) {
                // A fresh load, one that is not loading more, clears the list first so the new
                // page replaces the old one.
                if (!homelook.loadingMore) {
                    homelook.blackboardList.clear();
                    homelook.blackboardAdapter.notifyDataSetChanged();
                }
                homelook.blackboardList.addAll(JSON.parseObject(object.optString("data"),
                                new BlackboardListType(this), new Feature[0])); 
                // Only the first page puts its newest post in the header.
                if (!homelook.loadingMore && homelook.blackboardList.size() > 1) {
                    // With five items on a fresh load, item 0 moves to the header and four stay in
                    // the list. A single item stays in the list, and the header is left as it was.
                    homelook.blackboard = homelook.blackboardList.get(0);
                    homelook.bindData();
                    homelook.blackboardList.remove(0);
                }
                homelook.blackboardAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(object.optString("message", ""));
                // pageIndex never goes below zero: 3 becomes 2, and 0 stays 0.
                if (homelook.pageIndex > 0) {
                    homelook.pageIndex--;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (homelook.pageIndex > 0) {
                homelook.pageIndex--;
            }
        }
    }

    @Override
    public void onError(int NetworkErrorCode, String msg) {
        super.onError(NetworkErrorCode, msg);
        // Network errors take the same pageIndex step back as server and parse failures.
        if (homelook.pageIndex > 0) {
            homelook.pageIndex--;
        }
        homelook.listView.onRefreshComplete();

    }

    HomeLookBlackboardCallback(HomeLook homelook, Context context) {
        super(context);
        this.homelook = homelook;
    }
}
