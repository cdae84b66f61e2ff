/*
 * Lazily created, synchronized singleton that writes app settings into the "app_info" preferences
 * file. This is the same file UserInfoStore keeps across logout.
 */
package cn.com.ixvemex.kids.common;

import android.content.Context;

/**
 * 应用配置（SharedPreferences），退出登录后保留
 */
public class AppConfig {

	private static AppConfig instance;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** 新手引导已显示，"1"表示已显示 */
	public void setNoviceGuideShown(String shown) {
		// commit writes to storage synchronously before returning; its boolean result is ignored.
		BaseApplication.getInstance().getSharedPreferences("app_info", Context.MODE_PRIVATE)
				.edit().putString("novice_guide_shown", shown).commit();
	}
}
