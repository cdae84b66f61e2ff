/*
 * Loads the MyHabit list, showing a loading dialog before the request. A reply or an error ends
 * the pull-to-refresh and closes the dialog. On code 200 the parsed MyHabitDetailsInfo entries are
 * added to habitList and a new HabitListAdapter is bound; otherwise the server message is toasted.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.adapter.HabitListAdapter;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyHabitListCallback extends StringCallback {

    final MyHabit habit;

    MyHabitListCallback(MyHabit habit, Context context) {
        super(context);
        this.habit = habit;
    }

    @Override
    public void onPreExecute() {
        // super.onPreExecute is not called here. The dialog comes from showLoadingDialog and is
        // shown only if that left loadingDialog non-null.
        habit.showLoadingDialog();
        if (habit.loadingDialog != null) {
            habit.loadingDialog.show();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        habit.listView.onRefreshComplete();
        if (habit.loadingDialog != null) {
            habit.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response) {
        // Refresh and dialog are ended before parsing, so neither stays open when the body is not
        // valid JSON.
        habit.listView.onRefreshComplete();
        if (habit.loadingDialog != null) {
            habit.loadingDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 200) {
                // addItems grows the list with each reply, and a fresh adapter is then built over
                // the whole list.
                habit.habitList.addItems(com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), new MyHabitListType(this), new com.alibaba.fastjson.parser.Feature[0]));
                HabitListAdapter habitListAdapter = new HabitListAdapter(habit, habit.habitList);
                habit.listView.setAdapter(habitListAdapter);
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
