/*
 * Loads the education category titles: on code 200 it appends the parsed TitleData list to
 * whatever education.titles already holds, shows the title list, and, when the list has entries,
 * picks the first one and loads its page. Other codes show the server message; bad JSON is only
 * printed.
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

class EducationTitleCallback extends StringCallback {

    final Education education;


    EducationTitleCallback(Education education, Context context) {
        super(context);
        this.education = education;
    }

    /**
     * Does nothing and does not call the superclass.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String json) {
        // The refresh ends first, so it stops even on bad JSON; onError ends it too.
        education.listView.onRefreshComplete();
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                LogUtils.log("------" + json);
                // TitleListType gives a list of TitleData, whose getId and getName feed categoryId
                // and subtitle below.
                education.titles.addAll(JSON.parseObject(obj.optString("data"), new TitleListType(this), new Feature[0]));

                education.showTitleList();
                // Selects the first title by default before loading its page, when there is one.
                if (!education.titles.isEmpty()) {
                    education.categoryId = education.titles.get(0).getId();
                    education.subtitle = education.titles.get(0).getName();
                    education.loadPage();
                }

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
        education.listView.onRefreshComplete();
    }
}
