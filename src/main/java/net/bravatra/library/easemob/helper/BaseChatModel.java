/*
 * Base for the chat settings that a concrete model supplies, plus lookups of the users and groups
 * whose notices are muted, read from ChatDao.
 */
package net.bravatra.library.easemob.helper;

import android.content.Context;

import java.util.List;

import net.bravatra.library.db.ChatDao;

/**
 * 聊天的本地数据与配置
 */
public abstract class BaseChatModel {
    protected Context context;

    public BaseChatModel(Context context) {
        this.context = context;
    }

    public abstract boolean isDebugMode();

    public abstract boolean isSandboxMode();

    public abstract String getAppPackageName();

    /** 不提醒的用户 */
    public List<String> getMutedUsers() {
        // ChatDao is initialised with the stored context on every call before it is queried.
        ChatDao.getInstance().init(context);
        return ChatDao.getInstance().getDisabledIds();
    }

    /** 不提醒的群组 */
    public List<String> getMutedGroups() {
        ChatDao.getInstance().init(context);
        return ChatDao.getInstance().getDisabledGroups();
    }
}
