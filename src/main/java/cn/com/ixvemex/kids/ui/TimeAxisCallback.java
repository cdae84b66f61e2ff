/*
 * Handles one page of the timeline. On code 200 the list is cleared unless loadingMore is set,
 * then the data is parsed into TimeAxisInfo entries, appended, and the adapter is refreshed. Every
 * failure path steps pageIndex back by one, never below zero, so the page that produced nothing
 * can be requested again.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import java.util.ArrayList;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.TimeAxisInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TimeAxisCallback extends StringCallback {
    final PullToZoomScrollActivity activity;

    TimeAxisCallback(PullToZoomScrollActivity activity1, Context context) {
        super(context);
        activity = activity1;
    }

    public void onPreExecute() {

    }

    public void onResponse(String s) {
        // The pull-to-refresh indicator is stopped before parsing, so it ends even when the body
        // cannot be parsed.
        activity.timeAxisListView.onRefreshComplete();
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.optInt("code", -1) == 200) {
                // A refresh, with loadingMore false, empties the list and notifies at once; a
                // load-more keeps the earlier pages.
                if (!activity.loadingMore) {
                    activity.timeAxisList.clear();
                    activity.timeAxisAdapter.notifyDataSetChanged();
                }
                TimeAxisListType type = new TimeAxisListType(this);
                ArrayList<TimeAxisInfo> list = com.alibaba.fastjson.JSON.parseObject(jsonobject.optString("data"), type, new com.alibaba.fastjson.parser.Feature[0]);
                if (list != null) {
                    activity.timeAxisList.addAll(list);
                } else if (activity.pageIndex > 0) {
                    activity.pageIndex--;
                }
                activity.timeAxisAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(jsonobject.optString("message", ""));
                if (activity.pageIndex > 0) {
                    activity.pageIndex--;
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            if (activity.pageIndex > 0) {
                activity.pageIndex--;
            }
        }
    }

    public void onError(int i, String s) {
        super.onError(i, s);
        if (activity.pageIndex > 0) {
            activity.pageIndex--;
        }
        activity.timeAxisListView.onRefreshComplete();
    }
}
