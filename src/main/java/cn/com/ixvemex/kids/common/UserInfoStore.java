/*
 * Lazily created, synchronized singleton over two preferences files. Each getter and setter names
 * one fixed key, and many aliases share a key. For example, setPhone and setUsername both write
 * "username", so getAccountId then returns that phone number. The user file holds account,
 * session, profile and baby values; the app file holds device and guide state.
 */
package cn.com.ixvemex.kids.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储（SharedPreferences）。
 * 账号、登录与宝宝信息存于"user_info"，退出登录时清空；设备与引导状态存于"app_info"，退出后保留。
 * 同一个值的不同名字读写同一个键。
 */
public class UserInfoStore {

	private static UserInfoStore instance;

	public static synchronized UserInfoStore getInstance() {
		if (instance == null) {
			instance = new UserInfoStore();
		}
		return instance;
	}

	/**
	 * Fetched by name on each call; the framework keeps one SharedPreferences instance per file
	 * name, so repeated calls share it.
	 */
	private SharedPreferences user() {
		return BaseApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	private SharedPreferences app() {
		return BaseApplication.getInstance().getSharedPreferences("app_info", Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// A missing key reads as the empty string, never null. Writing null through put removes
		// the key, so it reads as the empty string afterwards.
		return user().getString(key, "");
	}

	private void put(String key, String value) {
		// commit writes synchronously before returning, so a get right after a put sees the new
		// value.
		user().edit().putString(key, value).commit();
	}

	/** 退出登录时清空用户信息 */
	public void clearUserInfo() {
		// Clears only "user_info"; everything written through app() survives.
		user().edit().clear().commit();
	}

	// 账号：手机号与密码
	public void setUsername(String phone) { put("username", phone); }
	/**
	 * Same key as setUsername; any of the four getters below returns whichever of the two wrote
	 * last.
	 */
	public void setPhone(String phone) { put("username", phone); }
	public String getUsername() { return get("username"); }
	public String getUserName() { return get("username"); }
	public String getAccountId() { return get("username"); }
	public String getUserAccount() { return get("username"); }
	public void setPassword(String password) { put("password", password); }
	/**
	 * Returns the value stored by setPassword.
	 */
	public String getAccountToken() { return get("password"); }
	public void setSession(String session) { put("session", session); }

	// 登录方式：0 手机号，1-3 第三方，-1 未登录
	public void setLoginType(int type) { user().edit().putInt("login_mode", type).commit(); }
	/**
	 * Delegates to setLoginType, so both write "login_mode".
	 */
	public void setLoginState(int type) { setLoginType(type); }
	/**
	 * Defaults to -1 when the mode was never set or the user file was cleared.
	 */
	public int getLoginMode() { return user().getInt("login_mode", -1); }

	// 第三方登录：自动登录时把昵称和头像作为token/secret再次传给oauth_login
	public void setOauthUserId(String id) { put("oauth_id", id); }
	public String getOauthId() { return get("oauth_id"); }
	/**
	 * Reads the same "nickname" key that setNickname writes.
	 */
	public String getOauthToken() { return get("nickname"); }
	/**
	 * Reads the same "face" key that all four face setters write.
	 */
	public String getOauthSecret() { return get("face"); }

	// 会话：uid与access_key
	public void setUid(String uid) { put("uid", uid); }
	public String getUid() { return get("uid"); }
	/**
	 * Both getters read the key setUid writes.
	 */
	public String getUserId() { return get("uid"); }
	public void setAccessKey(String key) { put("access_key", key); }
	/**
	 * All five access-key getters read the one key setAccessKey writes.
	 */
	public String getAccessKey() { return get("access_key"); }
	public String getUserKey() { return get("access_key"); }
	public String getKey() { return get("access_key"); }
	public String getToken() { return get("access_key"); }
	public String getUserToken() { return get("access_key"); }
	public void setHxId(String hxId) { put("hx_id", hxId); }

	// 我的资料
	public void setNickname(String nickname) { put("nickname", nickname); }
	public String getNickname() { return get("nickname"); }
	public void setFace(String face) { put("face", face); }
	public void setUserFace(String face) { put("face", face); }
	public void setAvatar(String face) { put("face", face); }
	public void setAvatarUrl(String face) { put("face", face); }
	/**
	 * Any of the four face setters above can feed these four getters.
	 */
	public String getFaceUrl() { return get("face"); }
	public String getHeadUrl() { return get("face"); }
	public String getHeadImageUrl() { return get("face"); }
	public String getPhotoUrl() { return get("face"); }
	public void setSex(String sex) { put("sex", sex); }
	public String getSex() { return get("sex"); }
	public String getSexName() { return get("sex"); }
	public void setRelation(String relation) { put("relation", relation); }
	public void setRelationName(String relation) { put("relation", relation); }
	public void setBabyRelation(String relation) { put("relation", relation); }
	public String getRelation() { return get("relation"); }
	public String getRelationName() { return get("relation"); }

	// 宝宝信息
	public void setBabyId(String babyId) { put("baby_id", babyId); }
	public String getBabyId() { return get("baby_id"); }
	/**
	 * Reads "baby_id", so it always equals getBabyId.
	 */
	public String getBlackboardId() { return get("baby_id"); }
	public void setOtherBabyId(String ids) { put("other_baby_id", ids); }
	/**
	 * Shares "other_baby_id" with setOtherBabyId.
	 */
	public void setBabyIds(String ids) { put("other_baby_id", ids); }
	public String getBabyIds() { return get("other_baby_id"); }
	public void setDefaultId(String id) { put("default_id", id); }
	/**
	 * Reads the key setDefaultId writes.
	 */
	public String getDefaultBabyId() { return get("default_id"); }
	public void setBabyName(String name) { put("baby_name", name); }
	public void setBabyNickname(String name) { put("baby_name", name); }
	/**
	 * setBabyName and setBabyNickname both write "baby_name"; both getters read it.
	 */
	public String getBabyName() { return get("baby_name"); }
	public String getBabyNickname() { return get("baby_name"); }
	public void setBabyAge(String age) { put("baby_age", age); }
	public String getBabyAge() { return get("baby_age"); }
	public void setBabyBirthday(String birthday) { put("baby_birthday", birthday); }
	public void setBirthDate(String birthday) { put("baby_birthday", birthday); }
	/**
	 * setBabyBirthday and setBirthDate both write this key.
	 */
	public String getBabyBirthday() { return get("baby_birthday"); }
	public void setBabyStar(String star) { put("baby_star", star); }
	public String getBabyStar() { return get("baby_star"); }
	/**
	 * Reads the same "baby_star" key as getBabyStar.
	 */
	public String getBabyConstellation() { return get("baby_star"); }
	public void setBabyFace(String face) { put("baby_face", face); }
	public String getBabyFace() { return get("baby_face"); }
	/**
	 * Three getters read the single "baby_face" key.
	 */
	public String getBabyHeadUrl() { return get("baby_face"); }
	public String getBabyPhotoUrl() { return get("baby_face"); }
	public void setBabySex(String sex) { put("baby_sex", sex); }
	public String getBabySex() { return get("baby_sex"); }
	public void setBabyCode(String code) { put("baby_code", code); }
	public void setBabyUid(String uid) { put("baby_uid", uid); }
	/**
	 * Reads "baby_code"; setBabyUid writes a separate key.
	 */
	public String getBabyCode() { return get("baby_code"); }

	// 设备与应用状态（退出登录后保留）
	public void setDeviceId(String deviceId) { app().edit().putString("device_token", deviceId).commit(); }
	/**
	 * Reads the "device_token" key that setDeviceId writes, in the file that survives logout.
	 */
	public String getDeviceToken() { return app().getString("device_token", ""); }
	public void setChannel(String channel) { app().edit().putString("channel", channel).commit(); }
	public String getChannel() { return app().getString("channel", ""); }
	/**
	 * Writes the same key that isFirstLaunch reads.
	 */
	public void setShowGuide(boolean show) { app().edit().putBoolean("first_launch", show).commit(); }
	/**
	 * Defaults to true until setShowGuide stores a value.
	 */
	public boolean isFirstLaunch() { return app().getBoolean("first_launch", true); }
	public void setOperateGuideShown(boolean shown) { app().edit().putBoolean("operate_guide_shown", shown).commit(); }
	public void setHintShown(String state) { app().edit().putString("headline_hint", state).commit(); }
	/**
	 * Defaults to the empty string until setHintShown writes the key.
	 */
	public String getHeadlineHintState() { return app().getString("headline_hint", ""); }
	public void setNetworkConnected(boolean connected) { app().edit().putBoolean("network_connected", connected).commit(); }
	public void setNetworkType(String type) { app().edit().putString("network_type", type).commit(); }
}
