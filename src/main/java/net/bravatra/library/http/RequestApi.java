/*
 * Builds the form for the withdraw call from the stored uid and access key plus the caller's
 * fields, and posts it with the callback through Api.postRequest.
 */
package net.bravatra.library.http;

import android.content.Context;

import java.util.LinkedHashMap;

import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.api.Api;
import net.bravatra.library.api.HttpCallback;

/**
 * 钱包相关请求
 */
public class RequestApi {

	/**
	 * 提现到支付宝。act为空时只查询已保存的支付宝姓名和账号，为"add"时提交提现
	 */
	public static void withdraw(Context context, String pay_truename,
			String pay_name, String amount, String act, HttpCallback callback) {
		// LinkedHashMap keeps insertion order, so the parameters go out in the order they are put
		// here.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pay_truename", pay_truename);
		params.put("pay_name", pay_name);
		params.put("amount", amount);
		params.put("act", act);
		Api.postRequest(context, "POST", "?act=withdraw", callback, false, params);
	}
}
