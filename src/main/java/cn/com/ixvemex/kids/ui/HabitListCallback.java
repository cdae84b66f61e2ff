/*
 * Handles the habit list reply for Mine_Habit. On code 200 the data array is parsed into
 * Habit_Data objects and bound to the page's pager through a HabitAdapter. If parsing yields null,
 * the pager is hidden and the no-habit layout shown. A non-200 code or a network error only shows
 * a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.View;

import cn.com.ixvemex.kids.adapter.HabitAdapter;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.Habit_Data;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load habit list callback
 */
class HabitListCallback extends StringCallback {

    final Mine_Habit habit;

    HabitListCallback(Mine_Habit habit, Context context) {
        super(context);
        this.habit = habit;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.log("习惯数据" +
                response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code defaults to -1, which falls through to the message toast.
            if (jsonObject.optInt("code", -1) == 200) {
                List<Habit_Data> list = com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"),
                        new HabitListType(this), new com.alibaba.fastjson.parser.Feature[0]);
                // fastjson gives null for an absent or null data field, which is the case that
                // shows the empty layout. An empty array still gets an adapter, one with no pages.
                if (list != null) {
                    HabitAdapter habitAdapter = new HabitAdapter(habit, habit.habitPager, list);
                    habit.habitPager.setAdapter(habitAdapter);
                } else {
                    habit.habitPager.setVisibility(View.GONE);
                    habit.noHabitLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        ToastUtils.showToast(errorMsg);
    }

}
