/*
 * Handles one page of the education list: it ends the loading dialog and pull-to-refresh, then on
 * code 200 either replaces the shown items or appends to them and refreshes the adapter with the
 * current subtitle as keyword. A non-200 code shows the server message; bad JSON is only printed.
 * onPreExecute is empty and does not call the superclass.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EducationListCallback extends StringCallback {
    private final Education education;

    EducationListCallback(Education education, Context context) {
        super(context);
        this.education = education;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String json) {
        // The dialog and the refresh end before parsing, so both close on bad JSON too. onError
        // closes both as well.
        if (education.loadingDialog != null && education.loadingDialog.isShowing()) {
            education.loadingDialog.dismiss();
        }
        education.listView.onRefreshComplete();
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.log("列表数据" + json);
            int code = obj.optInt("code", -1);

            if (code == 200) {
                // loadingMore false means a fresh load, as after a title change, which sets it
                // false, so old items are cleared; true appends the new page after them.
                if (!education.loadingMore) {
                    education.infos.clear();
                }
                // BaikeListType supplies the element type, so the data string becomes a list of
                // BaikeListInfo.
                education.infos.addAll(JSON.parseObject(obj.optString("data"),
                        new BaikeListType(this), new Feature[0]));
                education.adapter.setKeyword(education.subtitle);
                education.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int httpCode, String errorMessage) {
        super.onError(httpCode, errorMessage);
        if (education.loadingDialog != null && education.loadingDialog.isShowing()) {
            education.loadingDialog.dismiss();
        }
        education.listView.onRefreshComplete();
    }
}
