/*
 * Fills PersonFamily's list from the family-list reply. The reply is logged. On code 200 its data
 * field is parsed by fastjson into an ArrayList of FamilyListInfo through FamilyListTypeToken,
 * then added to family.data, and the adapter is refreshed. Other codes toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 亲情列表
class FamilyListCallback extends StringCallback {
	final PersonFamily family;

	FamilyListCallback(PersonFamily family, Context context) {
		super(context);
		this.family = family;
	}

	/**
	 * Left empty, so the base onPreExecute is not run for this request.
	 */
	@Override
	public void onPreExecute() {

	}

	@Override
	public void onResponse(String result) {
		JSONObject resultObject;
		try {
			resultObject = new JSONObject(result);
			LogUtils.log("******  " + resultObject.toString(), new Object[0]);
			if (resultObject.optInt("code", -1) == 200) {
				family.data.addItems(JSON.parseObject(resultObject.optString("data"),
						new FamilyListTypeToken(this), new Feature[0]));
				family.familyAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(resultObject.optString("message", ""));
			}
		} catch (JSONException e) {
			// A reply that is not JSON only prints a stack trace; the list is unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
	}

}
