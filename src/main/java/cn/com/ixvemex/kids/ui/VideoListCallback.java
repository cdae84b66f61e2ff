/*
 * Handles the video list reply for VideoActivity. It ends the pull to refresh state first. On code
 * 200 it parses data with fastjson through a VideoListTypeToken into a list, adds it to
 * activity.videos and notifies the adapter; other codes toast the server message. onPreExecute is
 * overridden as empty, so the base class step does not run.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台视频列表回调
 */
class VideoListCallback extends StringCallback {
    final VideoActivity activity;

    VideoListCallback(VideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String string) {
        // Runs before parsing, so the refresh indicator stops even when the reply is rejected or
        // not JSON.
        activity.videoListView.onRefreshComplete();

        try {
            JSONObject obj = new JSONObject(string);
            LogUtils.log("获取的视频数据：-----" + obj);
            if (obj.optInt("code", -1) == 200) {
                // The parsed videos are appended; a pull down clears the list first.
                activity.videos.addAll(com.alibaba.fastjson.JSON.parseObject(obj.optString("data"), new VideoListTypeToken(this), new com.alibaba.fastjson.parser.Feature[0]));
                activity.videoAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        // A network error ends the refresh indicator after the base handling and leaves videos
        // unchanged.
        activity.videoListView.onRefreshComplete();
    }
}
