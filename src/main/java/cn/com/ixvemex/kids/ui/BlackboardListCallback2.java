/*
 * Handles the paged blackboard list reply for TimeAxis. When refreshing is false (set by a pull to
 * refresh), it clears the items, rebuilds them and attaches a new TimelineAdapter. When refreshing
 * is true (set by load more), it adds items without clearing and notifies the existing adapter. On
 * a non-200 code, a parse failure or a network error, it dismisses the loading dialog and moves
 * page back by one, undoing the increment made before a load more request.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.TimeAxisInfo2;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.adapter.TimelineAdapter;

/**
 * 获取黑板报列表回调
 */
class BlackboardListCallback2 extends StringCallback {
    final TimeAxis timeAxis;

    BlackboardListCallback2(TimeAxis timeAxis, Context context) {
        super(context);
        this.timeAxis = timeAxis;
    }


    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String string) {
        // Both list states are stopped first, so the header and footer spinners end whatever the
        // outcome.
        timeAxis.listView.stopRefresh();
        timeAxis.listView.stopLoadMore();

        try {
            JSONObject object = new JSONObject(string);
            LogUtils.log("时光轴" + object);
            if (object.optInt("code", -1) == 200) {

                // The whole reply is parsed into TimeAxisInfo2, not only its data field.
                TimeAxisInfo2 timeAxisInfo2 = com.alibaba.fastjson.JSON.parseObject(string, TimeAxisInfo2.class);


                if (!timeAxis.refreshing) {
                    timeAxis.timeAxisItems.clear();

                    timeAxis.buildTimeAxisItems(timeAxisInfo2);

                    // A new adapter is made on each first-page load and wired to
                    // BlackboardItemClickListener, so item taps open the details. The load more
                    // branch depends on this adapter already existing.
                    timeAxis.timeAxisAdapter = new TimelineAdapter(timeAxis, timeAxis.timeAxisItems, new BlackboardItemClickListener(this));
                    timeAxis.listView.setAdapter(timeAxis.timeAxisAdapter);
                    if (null != timeAxis.progressDialog && timeAxis.progressDialog.isShowing()) {
                        timeAxis.progressDialog.dismiss();
                    }
                } else {
                    timeAxis.buildTimeAxisItems(timeAxisInfo2);
                    timeAxis.timeAxisAdapter.notifyDataSetChanged();
                    if (null != timeAxis.progressDialog && timeAxis.progressDialog.isShowing()) {
                        timeAxis.progressDialog.dismiss();
                    }
                }


            } else {

                if (null != timeAxis.progressDialog && timeAxis.progressDialog.isShowing()) {
                    timeAxis.progressDialog.dismiss();
                }

                ToastUtils.showToast(object.optString("message", ""));
                // Only a positive page is decremented, so a failed first page stays at 0. For
                // example, load more raises page from 2 to 3, and a failed reply brings it back to
                // 2.
                if (timeAxis.page > 0) {
                    timeAxis.page--;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (null != timeAxis.progressDialog && timeAxis.progressDialog.isShowing()) {
                timeAxis.progressDialog.dismiss();
            }
            if (timeAxis.page > 0) {
                timeAxis.page--;
            }

        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // Same cleanup as a failed response, run after the base class error handling.
        super.onError(errorNo, strMsg);
        timeAxis.listView.stopRefresh();
        timeAxis.listView.stopLoadMore();
        if (null != timeAxis.progressDialog && timeAxis.progressDialog.isShowing()) {
            timeAxis.progressDialog.dismiss();
        }
        if (timeAxis.page > 0) {
            timeAxis.page--;
        }
    }
}
