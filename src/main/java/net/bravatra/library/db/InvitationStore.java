/*
 * Stores family invitations through ChatDao's new-friend message calls. Each constructor call
 * initialises the shared ChatDao with the given context before the store's other calls.
 */
package net.bravatra.library.db;

import android.content.Context;

import java.util.List;

import net.bravatra.library.domain.FamilyInvitation;

/**
 * 好友邀请存储，数据在ChatDao的新朋友表中
 */
public class InvitationStore {

    public InvitationStore(Context context) {
        ChatDao.getInstance().init(context);
    }

    public Integer saveInvitation(FamilyInvitation invitation) {
        return ChatDao.getInstance().insertNewFriendMsg(invitation);
    }

    public List<FamilyInvitation> getInvitations() {
        return ChatDao.getInstance().getNewFriendMsgs();
    }

    public void deleteInvitation(String username) {
        ChatDao.getInstance().deleteNewFriendMsgs(username);
    }
}
