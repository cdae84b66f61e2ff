/*
 * Groups the app's server calls as static helpers that each describe one request. A helper builds
 * an insertion-ordered LinkedHashMap of form fields and passes it, with a relative "?act=..." api,
 * to postRequest. The fields are usually the current uid and access_key read from the
 * UserInfoStore singleton, plus the call's own values. postRequest starts a new AsyncHttpTask;
 * postRequestWithUrl does the same with an extra url and is used only by checkVersion. Image
 * uploads take a separate path: they start a DownloadTask with the fields and a map of named
 * Files. The class keeps no fields, so per-user values are read afresh from UserInfoStore each
 * time a request is built.
 */
package net.bravatra.library.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.async.MyAsyncTask;
import net.bravatra.library.utils.LogUtils;

/**
 * Has only static methods and no state, so calls do not depend on one another and each starts its
 * own background task.
 */
public class Api {

	/**
	 * 发起请求，showDialog 控制是否显示提示框
	 * 
	 * @param context
	 * @param method
	 * @param api
	 * @param callback
	 * @param showDialog
	 * @param params
	 * @return
	 */
	public static MyAsyncTask postRequest(Context context, String method,
			String api, HttpCallback callback, boolean showDialog,
			LinkedHashMap<String, Object> params) {
		// A fresh task is built on every call, so two requests never share a task object. method,
		// api, callback and showDialog go to the constructor unchanged.
		AsyncHttpTask task = new AsyncHttpTask(context, method, api, callback,
				showDialog);
		// The single params map is wrapped in a one-element Map array. doInBackground therefore always
		// receives exactly one map from this class.
		task.execute(new Map[] { params });
		// Returns the task already started; every wrapper in this class discards this value, so
		// callers of the wrappers see the request only through their HttpCallback.
		return task;
	}

	/**
	 * 
	 * @param context
	 * @param method
	 * @param api
	 * @param callback
	 * @param showDialog
	 * @param params
	 * @param url
	 * @return
	 */
	public static MyAsyncTask postRequestWithUrl(Context context,
			String method, String api, HttpCallback callback,
			boolean showDialog, LinkedHashMap<String, Object> params, String url) {
		// Same as postRequest except that the constructor also receives url. checkVersion, its one
		// caller here, gives the same absolute address as both api and url.
		AsyncHttpTask task = new AsyncHttpTask(context, method, api, callback,
				showDialog, url);
		task.execute(new Map[] { params });
		return task;
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param callback
	 * @param uid
	 * @param password
	 */
	public static void login(Context context, HttpCallback callback,
			String uid, String password) {
		// Unlike most helpers, no uid or access_key is sent. device_token and channel are read
		// from UserInfoStore at the moment of the call, so they reflect whatever the store holds
		// then.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uname", uid);
		params.put("password", password);
		params.put("device_token", UserInfoStore.getInstance().getDeviceToken());
		params.put("channel", UserInfoStore.getInstance().getChannel());
		postRequest(context, "POST", "?act=login", callback, false, params);
	}

	/**
	 * 第三方登录
	 * 
	 * @param context
	 * @param oauth_user_id
	 * @param oauth_type
	 * @param face
	 */
	public static void oauthLogin(Context context, String oauth_user_id,
			int oauth_type, String nickname, String face, HttpCallback callback) {
		// oauth_type is autoboxed to an Integer in the map. The same device_token and channel pair
		// as in login is appended after the profile fields.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("oauth_user_id", oauth_user_id);
		params.put("oauth_type", oauth_type);
		params.put("nickname", nickname);
		params.put("face", face);
		params.put("device_token", UserInfoStore.getInstance().getDeviceToken());
		params.put("channel", UserInfoStore.getInstance().getChannel());
		postRequest(context, "POST", "?act=oauth_login", callback, false,
				params);
	}

	/**
	 * 发送验证码
	 * 
	 * @param context
	 * @param phone
	 * @param type
	 * @param callback
	 */
	public static void sendCode(Context context, String phone, String type,
			HttpCallback callback) {
		// Sends only the two caller values; nothing is read from UserInfoStore.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phone", phone);
		params.put("type", type);
		postRequest(context, "POST", "?act=send_code", callback, false, params);
	}

	/**
	 * 
	 * @param context
	 * @param username
	 * @param password
	 * @param code
	 * @param fromid
	 * @param callback
	 */
	public static void register(Context context, String username,
			String password, String code, String fromid, HttpCallback callback) {
		// The username goes under the key "uname", the same key login uses, and device_token and
		// channel are added as in login.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uname", username);
		params.put("password", password);
		params.put("code", code);
		params.put("fromid", fromid);
		params.put("device_token", UserInfoStore.getInstance().getDeviceToken());
		params.put("channel", UserInfoStore.getInstance().getChannel());
		postRequest(context, "POST", "?act=reg", callback, false, params);

	}

	/**
	 * 重置
	 * 
	 * @param context
	 * @param phone
	 * @param code
	 * @param pass
	 * @param callback
	 */
	public static void resetPassword(Context context, String phone,
			String code, String pass, HttpCallback callback) {
		// Adds device_token but not channel, unlike login and register. The new password is sent
		// under the key "pass" rather than "password".
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("pass", pass);
		params.put("device_token", UserInfoStore.getInstance().getDeviceToken());
		postRequest(context, "POST", "?act=getpass", callback, false, params);
	}

	/**
	 * 创建宝宝
	 * 
	 * @param context
	 * @param baby_name
	 * @param sex
	 * @param birthday
	 * @param callback
	 * @param relation
	 */
	public static void createBaby(Context context, String baby_name, int sex,
			long birthday, String relation, HttpCallback callback

	) {
		// sex and birthday are boxed as Integer and Long here, while reviewBaby and
		// reviewBabyBirthday send birthday as a String. uid is put first and access_key last, so
		// in insertion order the two are split around the baby fields.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("baby_name", baby_name);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("relation", relation);
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=create_baby", callback, false,
				params);
	}

	/**
	 * 绑定宝宝
	 * 
	 * @param context
	 * @param code
	 * @param relation
	 * @param bind_act
	 * @param callback
	 */
	public static void bindBaby(Context context, String code, String relation,
			String bind_act, HttpCallback callback) {
		// bind_act travels as a body field named "act", separate from the "?act=bind_baby" already
		// in the api string.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("code", code);
		params.put("relation", relation);
		params.put("act", bind_act);
		postRequest(context, "POST", "?act=bind_baby", callback, false, params);
	}

	/**
	 * 发布
	 * 
	 * @param context
	 * @param pic
	 * @param tag
	 * @param content
	 * @param view
	 * @param time
	 * @param video
	 * @param callback
	 */
	public static void publish(Context context, String pic, String tag,
			String content, int view, long time, String video,
			HttpCallback callback) {
		// The time argument is sent under "recordtime", and view is boxed as an Integer. doPlan
		// and doActivity send the same group of fields, but as Strings and with "type" instead of
		// "view".
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pic", pic);
		params.put("tag", tag);
		params.put("content", content);
		params.put("view", view);
		params.put("recordtime", time);
		params.put("video", video);
		postRequest(context, "POST", "?act=publish", callback, false, params);
	}

	/**
	 * 获取时间信息
	 * 
	 * @param context
	 * @param page
	 * @param baby_id
	 * @param callback
	 */
	public static void getTimeAxis(Context context, String page,
			String baby_id, HttpCallback callback) {
		// page is passed as a String, so the caller decides its format.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		params.put("page", page);
		// The pieces are joined with no separator before "uid", so baby_id "5" and uid "7" log as
		// "baby_id--5uid--7".
		LogUtils.log("baby_id--" + baby_id +
				"uid--" + UserInfoStore.getInstance().getUid());
		postRequest(context, "POST", "?act=time_axis", callback, false, params);
	}

	/**
	 * 我的奖励
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getMyReward(Context context, HttpCallback callback) {
		// Sends only the two credential fields from UserInfoStore.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=myreward", callback, false, params);
	}

	/**
	 * 发现
	 * 
	 * @param context
	 * @param page
	 * @param callback
	 */
	public static void getShowList(Context context, String page,
			HttpCallback callback) {
		// getMyShowList builds the same request shape, sending its last_id under this same "page"
		// key.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("page", page);
		postRequest(context, "POST", "?act=show_list", callback, false, params);
	}

	/**
	 * 百科信息获取
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getBaike(Context context, String uid,
			String access_key, HttpCallback callback) {
		// Unlike most helpers, uid and access_key come from the caller, not from UserInfoStore.
		// getBaikeDetail posts to the same api and adds act and aid.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", uid);
		params.put("access_key", access_key);
		postRequest(context, "POST", "?act=baike", callback, false, params);

	}

	/**
	 * 获取视频图片url
	 * 
	 * @param context
	 * @param uid
	 * @param access_key
	 * @param act
	 * @param fname
	 * @param callback
	 */
	public static void getVideos(Context context, String uid,
			String access_key, String act, String fname, HttpCallback callback) {
		// Credentials are caller-supplied here too; act and fname are passed through as body
		// fields.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", uid);
		params.put("access_key", access_key);
		params.put("act", act);
		params.put("fname", fname);
		postRequest(context, "POST", "?act=videos", callback, false, params);
	}

	/**
	 * 百科信息详情获取
	 * 
	 * @param context
	 * @param uid
	 * @param access_key
	 * @param act
	 * @param aid
	 * @param callback
	 */
	public static void getBaikeDetail(Context context, String uid,
			String access_key, String act, String aid, HttpCallback callback) {
		// Shares the "?act=baike" api with getBaike and differs from it only by the extra act and
		// aid fields.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", uid);
		params.put("access_key", access_key);
		params.put("act", act);
		params.put("aid", aid);
		postRequest(context, "POST", "?act=baike", callback, false, params);
	}

	/**
	 * 查看文章
	 * 
	 * @param context
	 * @param alk
	 * @param callback
	 */
	public static void showArticle(Context context, String alk,
			HttpCallback callback) {
		// The alk argument is sent under the key "art_id".
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", alk);
		postRequest(context, "POST", "?act=show_article", callback, false,
				params);
	}

	/**
	 * 享受计划评论列表
	 * 
	 * @param context
	 * @param pid
	 * @param lasted
	 * @param callback
	 */
	public static void showPlanList(Context context, String pid, String lasted,
			HttpCallback callback) {
		// The lasted argument is sent under the key "lastid".
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pid", pid);
		params.put("lastid", lasted);

		postRequest(context, "POST", "?act=show_plan_list", callback, false,
				params);
	}

	/**
	 * 上传图片
	 * 
	 * @param context
	 * @param uid
	 * @param access_key
	 * @param callback
	 */
	public static void getUploadToken(Context context, String uid,
			String access_key, HttpCallback callback) {
		// Credentials come from the caller rather than UserInfoStore; no other field is added.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", uid);
		params.put("access_key", access_key);
		postRequest(context, "POST", "?act=uptoken", callback, false, params);
	}

	/**
	 * 删除item
	 * 
	 * @param context
	 * @param del_id
	 * @param callback
	 */
	public static void deleteItem(Context context, String del_id,
			HttpCallback callback) {
		// The id to remove is sent as "del_id" alongside the current credentials.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("del_id", del_id);
		postRequest(context, "POST", "?act=del", callback, false, params);

	}

	/**
	 * 点赞
	 * 
	 * @param context
	 * @param art_id
	 * @param act
	 * @param callback
	 */
	public static void praise(Context context, String art_id, String act,
			HttpCallback callback) {
		// act is passed through unchanged as a body field next to art_id.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", art_id);
		params.put("act", act);
		postRequest(context, "POST", "?act=zan", callback, false, params);
	}

	/**
	 * 文章评论
	 * 
	 * @param context
	 * @param art_id
	 * @param comment
	 * @param act
	 * @param callback
	 */
	public static void postReview(Context context, String art_id,
			String comment, String act, HttpCallback callback) {
		// Fields are inserted as uid, access_key, art_id, comment, act, and that is the order any
		// iteration over the map will see.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", art_id);
		params.put("comment", comment);
		params.put("act", act);
		postRequest(context, "POST", "?act=review", callback, false, params);
	}

	/**
	 * 编辑宝宝资料
	 * 
	 * @param baby_name
	 * @param baby_id
	 * @param callback
	 */
	public static void reviewBaby(Context context, String baby_name,
			String baby_id, String birthday, String face, HttpCallback callback) {
		// Sends all four editable baby fields in one request, with baby_id supplied by the caller.
		// The reviewBabyName, reviewBabySex, reviewBabyFace and reviewBabyBirthday helpers send
		// one field each and read baby_id from UserInfoStore.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_name", baby_name);
		params.put("baby_id", baby_id);
		params.put("birthday", birthday);
		params.put("face", face);
		postRequest(context, "POST", "?act=review_baby", callback, false, params);
	}

	/**
	 * 我
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getMyInfo(Context context, HttpCallback callback) {
		// Sends no act field. The update helpers that use the same "?act=myinfo" api are separated
		// from this one by their act field or by their extra fields.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * 对于宝宝习惯绑定列表
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getMyHabit(Context context, HttpCallback callback) {
		// Builds exactly the same request as getHabitList.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=myhabit", callback, false, params);
	}

	/**
	 * 礼物列表
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getShowGift(Context context, HttpCallback callback) {
		// Only the two credential fields are sent.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=show_gift", callback, false, params);
	}

	/**
	 * 礼品小费或者领取记录
	 * 
	 * @param context
	 * @param type
	 * @param callback
	 */
	public static void getMyGift(Context context, String type,
			HttpCallback callback) {
		// type is passed through as a String body field.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("type", type);
		postRequest(context, "POST", "?act=mygift", callback, false, params);
	}

	/**
	 * 礼物详情
	 * 
	 * @param context
	 * @param gid
	 * @param callback
	 */
	public static void getGiftDetail(Context context, String gid,
			HttpCallback callback) {
		// gid identifies the gift; the credentials come first in the map.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("gid", gid);
		postRequest(context, "POST", "?act=gift_detail", callback, false,
				params);
	}

	/**
	 * 提现
	 * 
	 * @param context
	 * @param money
	 * @param pid
	 * @param gid
	 * @param callback
	 */
	public static void getMoney(Context context, String money, String pid,
			String gid, HttpCallback callback) {
		// money, pid and gid are all Strings and are sent exactly as given, with no parsing or
		// range check.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("money", money);
		params.put("pid", pid);
		params.put("gid", gid);
		// Concatenated without separators, so pid "3", uid "7" and money "10" log as
		// "pid3-uid7money10".
		LogUtils.log("pid" + pid + "-uid" + UserInfoStore.getInstance().getUid() + "money"
				+ money);
		postRequest(context, "POST", "?act=get_money", callback, false, params);
	}

	/**
	 * 修改性别
	 * 
	 * @param context
	 * @param sex
	 * @param callback
	 */
	public static void updateSex(Context context, int sex, HttpCallback callback) {
		// act is fixed to "update" and sex is boxed as an Integer. This targets the user's own
		// info, whereas reviewBabySex and reviewBabyGender send a String sex to
		// "?act=review_baby".
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("act", "update");
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("sex", sex);
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * 修改
	 * 
	 * @param context
	 * @param act
	 * @param callback
	 */
	public static void updateInfo(Context context, String act,
			HttpCallback callback) {
		// Unlike updateSex, the act value comes from the caller, and no other field is added.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("act", act);
		LogUtils.log("uid" + UserInfoStore.getInstance().getUid());
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * 我的提现
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getPurse(Context context, HttpCallback callback) {
		// Only the current credentials are sent.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=purse", callback, false, params);
	}

	/**
	 * list 我习惯列表
	 * 
	 * @param context
	 * @param callback
	 */
	public static void getHabitList(Context context, HttpCallback callback) {
		// Same fields and api as getMyHabit.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=myhabit", callback, false, params);
	}

	/**
	 * 活动评论
	 * 
	 * @param context
	 * @param aid
	 * @param artId
	 * @param callback
	 */
	public static void showActivity(Context context, String aid, int artId,
			HttpCallback callback) {
		// artId is an int and is boxed to an Integer under "art_id"; aid stays a String.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("aid", aid);
		params.put("art_id", artId);
		postRequest(context, "POST", "?act=show_activity", callback, false,
				params);
	}

	/**
	 * 记录
	 * 
	 * @param context
	 * @param baby_id
	 * @param weekstart
	 * @param callback
	 */
	public static void getBabyWeekGather(Context context, String baby_id,
			String weekstart, HttpCallback callback) {
		// The fixed act "wgather" is the only difference from getBabyWeekDetail, which sends
		// "wdetail" to the same api.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		params.put("weekstart", weekstart);
		params.put("act", "wgather");
		postRequest(context, "POST", "?act=baby_record", callback, false,
				params);
	}

	/**
	 * Sends no credentials, so it does not depend on UserInfoStore. The act value appears both in
	 * the api string and as a body field.
	 */
	public static void getAd(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("act", "ad");
		postRequest(context, "POST", "?act=ad", callback, false, params);
	}

	/**
	 * Identical to getBabyWeekGather except for act "wdetail".
	 */
	public static void getBabyWeekDetail(Context context, String baby_id,
			String weekstart, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		params.put("weekstart", weekstart);
		params.put("act", "wdetail");
		postRequest(context, "POST", "?act=baby_record", callback, false,
				params);
	}

	/**
	 * act is added only when TextUtils.isEmpty is false, so both null and "" leave the key out of
	 * the map entirely.
	 */
	public static void getBabyInfo(Context context, String baby_id, String act,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		if (!TextUtils.isEmpty(act)) {
			params.put("act", act);
		}
		postRequest(context, "POST", "?act=getbabyinfo", callback, false,
				params);
	}

	/**
	 * Passes "" for act, so this overload never sends an act field; baby_id is the one stored in
	 * UserInfoStore.
	 */
	public static void getBabyInfo(Context context, HttpCallback callback) {
		getBabyInfo(context, UserInfoStore.getInstance().getBabyId(), "", callback);
	}

	/**
	 * Same api as getRecommendList; this variant adds a caller-chosen baby_id.
	 */
	public static void getRecommend(Context context, String baby_id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		postRequest(context, "POST", "?act=tuijian", callback, false, params);
	}

	/**
	 * art_id is sent with the current credentials to fetch the data for one article.
	 */
	public static void getShareArticleInfo(Context context, String art_id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", art_id);
		postRequest(context, "POST", "?act=getshareartinfo", callback, false,
				params);
	}

	/**
	 * Fixed act "update"; the me argument is sent under "relation", as updateRelation does on its
	 * own.
	 */
	public static void updateMyInfo(Context context, String nickName,
			String face, String me, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("act", "update");
		params.put("nickname", nickName);
		params.put("face", face);
		params.put("relation", me);
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * Same api as getRecommend but without any baby_id field.
	 */
	public static void getRecommendList(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=tuijian", callback, false, params);
	}

	/**
	 * Each path becomes a File under a key from buildImageKey, numbered in list order. For
	 * example, three paths give the keys img0, img1 and img2. new File only wraps the path, so a
	 * missing file is not noticed here. An empty list still starts the task, with an empty file
	 * map.
	 */
	public static void uploadImages(Context context, HttpCallback callback,
			ArrayList<String> local_path) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		int index = 0;
		LinkedHashMap<String, File> fileNames = new LinkedHashMap<String, File>();
		for (String local : local_path) {
			fileNames.put(buildImageKey(index).toString(), new File(local));
			index++;
		}
		// The task is built with showDialog false and started with no execute arguments; fields
		// and files reach it only through the constructor.
		new DownloadTask(context, params, fileNames, callback, false).execute();
	}

	/**
	 * Uses the single key "img" with no index, unlike the "img0"-style keys from uploadImages.
	 */
	public static void uploadImage(Context context, HttpCallback callback,
			File file) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());

		LinkedHashMap<String, File> fileNames = new LinkedHashMap<String, File>();
		fileNames.put("img", file);
		new DownloadTask(context, params, fileNames, callback, false).execute();
	}

	/**
	 * Appends the decimal index to "img", so 0 gives "img0" and 12 gives "img12". It returns the
	 * builder, and the caller turns it into a String.
	 */
	private static StringBuilder buildImageKey(int index) {
		StringBuilder imgPrefix = new StringBuilder("img");
		StringBuilder imgKey = new StringBuilder(new StringBuilder("" + index));
		return imgPrefix.append(imgKey);
	}

	/**
	 * last_id is sent under "page" to the same api as getShowList, so the two produce identically
	 * shaped requests.
	 */
	public static void getMyShowList(Context context, String last_id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("page", last_id);
		postRequest(context, "POST", "?act=show_list", callback, false, params);
	}

	/**
	 * baby_id is taken from UserInfoStore rather than from the caller.
	 */
	public static void getFamily(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		postRequest(context, "POST", "?act=my_family", callback, false, params);

	}

	/**
	 * Only the credentials are sent; deleteCollect uses the same api with act "del".
	 */
	public static void getCollect(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=my_collect", callback, false, params);
	}

	/**
	 * The plain list call; deleteMessage, readMessage and removeMessage use the same api and add
	 * mess_id and act.
	 */
	public static void getMessages(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=message", callback, false, params);
	}

	/**
	 * Produces the same fields and values as removeMessage.
	 */
	public static void deleteMessage(Context context, String id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("mess_id", id);
		params.put("act", "del");
		postRequest(context, "POST", "?act=message", callback, false, params);
	}

	/**
	 * The id is sent as "art_id" with act "del", so the api alone is what separates this from a
	 * message deletion.
	 */
	public static void deleteCollect(Context context, String id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", id);
		params.put("act", "del");
		postRequest(context, "POST", "?act=my_collect", callback, false, params);
	}

	/**
	 * Same shape as deleteMessage but with act "read".
	 */
	public static void readMessage(Context context, String id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("mess_id", id);
		params.put("act", "read");
		postRequest(context, "POST", "?act=message", callback, false, params);
	}

	/**
	 * Same request as deleteMessage.
	 */
	public static void removeMessage(Context context, String id,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("mess_id", id);
		params.put("act", "del");
		postRequest(context, "POST", "?act=message", callback, false, params);
	}

	/**
	 * Sends no act field. share_code goes under "fast_message" and sign under "message", next to
	 * user_agent.
	 */
	public static void updateSettings(Context context, HttpCallback callback,
			String user_agent, String share_code, String sign) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("user_agent", user_agent);
		params.put("fast_message", share_code);
		params.put("message", sign);
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * Fixed act "update" with only the nickname added.
	 */
	public static void updateNickname(Context context, HttpCallback callback,
			String nickname) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("act", "update");
		params.put("nickname", nickname);
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * The nickname argument is sent as "baby_name", and baby_id comes from UserInfoStore.
	 */
	public static void reviewBabyName(Context context, HttpCallback callback,
			String nickname) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		params.put("baby_name", nickname);
		postRequest(context, "POST", "?act=review_baby", callback, false,
				params);

	}

	/**
	 * sex is sent as a String here, while updateSex boxes an int.
	 */
	public static void reviewBabySex(Context context, HttpCallback callback,
			String sex) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		params.put("sex", sex);
		postRequest(context, "POST", "?act=review_baby", callback, false,
				params);
	}

	/**
	 * Fixed act "update"; the me argument is sent under "relation".
	 */
	public static void updateRelation(Context context, HttpCallback callback,
			String me) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("act", "update");
		params.put("relation", me);
		postRequest(context, "POST", "?act=myinfo", callback, false, params);
	}

	/**
	 * face is put before baby_id, which comes from UserInfoStore.
	 */
	public static void reviewBabyFace(Context context, String face,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("face", face);
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		postRequest(context, "POST", "?act=review_baby", callback, false,
				params);
	}

	/**
	 * birthday is a String here, unlike the long in createBaby.
	 */
	public static void reviewBabyBirthday(Context context, String birthday,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("birthday", birthday);
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		postRequest(context, "POST", "?act=review_baby", callback, false,
				params);
	}

	/**
	 * Delegates with the birthday and callback arguments swapped into reviewBabyBirthday's order,
	 * so both produce the same request.
	 */
	public static void updateBabyBirthday(Context context, HttpCallback callback,
			String birthday) {
		reviewBabyBirthday(context, birthday, callback);
	}

	/**
	 * Sends the same fields as reviewBabySex, taking its arguments in a different order.
	 */
	public static void reviewBabyGender(Context context, String gender,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("sex", gender);
		params.put("baby_id", UserInfoStore.getInstance().getBabyId());
		postRequest(context, "POST", "?act=review_baby", callback, false,
				params);
	}

	/**
	 * content is sent under "types" and dates under "ptime", with the fixed act "add".
	 */
	public static void addRecord(Context context, String baby_id,
			String content, String dates, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		params.put("types", content);
		params.put("act", "add");
		params.put("ptime", dates);
		postRequest(context, "POST", "?act=baby_record", callback, false,
				params);
	}

	/**
	 * Sends no act field, so it is separated from the week and add calls on this api only by the
	 * year and month fields.
	 */
	public static void getRecordByYear(Context context, String baby_id,
			String year, String month, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("baby_id", baby_id);
		params.put("year", year);
		params.put("month", month);
		postRequest(context, "POST", "?act=baby_record", callback, false,
				params);
	}

	/**
	 * Only the current credentials are sent.
	 */
	public static void getAccompany(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=accompany", callback, false, params);
	}

	/**
	 * Each optional field is added only when non-empty, and the collect argument goes under
	 * "save". For example, love "1", collect "" and act null give a map of uid, access_key, art_id
	 * and love.
	 */
	public static void collect(Context context, String art_id, String love,
			String collect, String act, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", art_id);
		if (!TextUtils.isEmpty(love)) {
			params.put("love", love);
		}
		if (!TextUtils.isEmpty(collect)) {
			params.put("save", collect);
		}
		if (!TextUtils.isEmpty(act)) {
			params.put("act", act);
		}
		postRequest(context, "POST", "?act=collect", callback, false, params);
	}

	/**
	 * Sends art_id with the fixed act "add" to the same api as collect.
	 */
	public static void addCollect(Context context, String art_id, String love,
			String collect, String act, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", art_id);
		params.put("act", "add");
		postRequest(context, "POST", "?act=collect", callback, false, params);
	}

	/**
	 * Only the current credentials are sent.
	 */
	public static void getPlan(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=get_plan", callback, false, params);
	}

	/**
	 * Only the current credentials are sent.
	 */
	public static void getMain(Context context, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		postRequest(context, "POST", "?act=main", callback, false, params);
	}

	/**
	 * All values are Strings. time goes under "recordtime" and view under "type", unlike publish's
	 * int "view".
	 */
	public static void doPlan(Context context, String pid, String pic,
			String video, String tag, String content, String time,
			String view, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pid", pid);
		params.put("pic", pic);
		params.put("video", video);
		params.put("tag", tag);
		params.put("content", content);
		params.put("recordtime", time);
		params.put("type", view);
		postRequest(context, "POST", "?act=do_plan", callback, false, params);
	}

	/**
	 * aid is sent under "art_id" and privious under "type"; recordTime is sent under "recordtime".
	 */
	public static void doActivity(Context context, String aid, String pic,
			String video, String tag, String content, String recordTime,
			String privious, HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("art_id", aid);
		params.put("pic", pic);
		params.put("video", video);
		params.put("tag", tag);
		params.put("content", content);
		params.put("recordtime", recordTime);
		params.put("type", privious);
		postRequest(context, "POST", "?act=do_activity", callback, false,
				params);
	}

	/**
	 * pid is the only field added to the credentials.
	 */
	public static void receivePlan(Context context, String pid,
			HttpCallback callback) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pid", pid);
		postRequest(context, "POST", "?act=receive_plan", callback, false,
				params);
	}

	/**
	 * Sends pid and aid together; neither is checked for emptiness before sending.
	 */
	public static void getPlanDetail(Context context, String pid, String aid,
			HttpCallback callback) {

		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", UserInfoStore.getInstance().getUid());
		params.put("access_key", UserInfoStore.getInstance().getAccessKey());
		params.put("pid", pid);
		params.put("aid", aid);
		postRequest(context, "POST", "?act=plan_detail", callback, false, params);

	}

	/**
	 * The only helper that passes the caller's showDialog through, and the only one that sends an
	 * empty field map. The same absolute address is given as both api and url.
	 */
	public static void checkVersion(Context context, HttpCallback callback,
			boolean showDialog) {

		postRequestWithUrl(context, "POST",
				"http://dev.app-server.example/downloadAndroid/ver.php", callback,
				showDialog, new LinkedHashMap<String, Object>(),
				"http://dev.app-server.example/downloadAndroid/ver.php");
	}

	/**
	 * Sends no credentials. app_id is the boxed Integer 1, and channel comes from the caller
	 * rather than UserInfoStore, unlike login.
	 */
	public static void upgradeApp(Context context, HttpCallback callback,
			String channel) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("app_id", 1);
		params.put("channel", channel);
		postRequest(context, "POST", "?act=app_upgrade", callback, false,
				params);
	}

}
