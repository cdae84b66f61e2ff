package net.bravatra.library.constants;

/**
 * 环信聊天常量类
 */
public class ChatKeys {
	
	/**账号被移除的标识*/
	public static final String accountRemovedFlag = "account_removed";
	
	/**机器人页面*/
	public static final String robotsItem = "item_robots";
	
	/** 扩展属性*/
	public static final String msgTypeKey = "msgtype";
	
	/**新朋友页面*/
	public static final String newFriendsItem = "item_new_friends";
	
	/**群组页面*/
	public static final String groupsItem = "item_groups";
	
	/**聊天室页面*/
	public static final String chatroomItem = "item_chatroom";
	
	/**是否开启语音通话时标识*/
	public static final String voiceCallFlag = "is_voice_call";
	
	/**是否开启视频通话时标识*/
	public static final String videoCallFlag = "is_video_call";

}
