/*
 * Handles the award receiver list response for ReceiveAward. The body is logged first. On code 200
 * the data string is parsed by fastjson into a list of ReceiverInfo and passed to showReceivers;
 * any other code toasts the server message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AwardListCallback extends StringCallback {
    final ReceiveAward award;

    AwardListCallback(ReceiveAward receiveaward, Context context) {
        super(context);
        award = receiveaward;
    }

    public void onPreExecute()
    {
        super.onPreExecute();
    }

    public void onResponse(String s)
    {
        super.onResponse(s);
        LogUtils.log((new StringBuilder("领奖数据")).append(s).toString());
        try
        {
            JSONObject jobject = new JSONObject(s);
            // A missing code reads as -1, so a body without it counts as an error, and its
            // message, or an empty string, is toasted.
            if (jobject.optInt("code", -1) != 200)
            {
                ToastUtils.showToast(jobject.optString("message", ""));
            }
            else
            {
                AwardListType type = new AwardListType(this);
                List list = com.alibaba.fastjson.JSON.parseObject(jobject.optString("data"), type, new com.alibaba.fastjson.parser.Feature[0]);
                award.showReceivers(list);
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onError(int i, String s)
    {
        super.onError(i, s);
        ToastUtils.showToast(s);
    }
}
