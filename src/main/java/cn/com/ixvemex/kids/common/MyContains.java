package cn.com.ixvemex.kids.common;

/**
 * 常量
 */
public class MyContains {

	/** 发布内容的最大字数 */
	public static final int contentMaxLength = 140;
}
