/*
 * Lazily created, synchronized singleton with no fields; its only method does nothing.
 */
package cn.com.ixvemex.kids.common;

/**
 * 应用运行期的会话状态
 */
public class AppSession {

	private static AppSession instance;

	public static synchronized AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	/** 分享前调用；分享内容与平台由ShareUtils设置，会话中没有需要重置的状态 */
	public void prepareShare() {
	}
}
