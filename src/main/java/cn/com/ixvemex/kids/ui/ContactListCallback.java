/*
 * Handles the downloaded list of contact usernames. It builds a User for each name and adds four
 * fixed entries: new friends, group chat, chat room and robots. It then stores the map in the
 * application and in the local database.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.BaseApplication;

import com.easemob.EMValueCallBack;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bravatra.library.db.UserDao;
import net.bravatra.library.domain.User;
import net.bravatra.library.easemob.helper.LoginManager;

/**
 * After storing, it marks contacts as synced and calls notifySyncDone only if login has also
 * synced. This pairs with ChatLoginCallback, so the notification fires once both halves are done.
 */
final class ContactListCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> usernames) {
        // The context comes from the login manager, because this callback holds no screen
        // reference.
        Context ctx = LoginManager.getInstance().getContext();
        // 保存联系人
        System.out.println("----------------" + usernames.toString());
        EMLog.d("roster", "contacts size: " + usernames.size());
        // The map is keyed by username, so a name repeated in the list keeps one entry. A contact
        // whose name equals a fixed key such as item_groups is replaced by the fixed entry added
        // below.
        Map<String, User> userlist = new HashMap<String, User>();
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);
            // Each real contact is passed with its User to Main.setUserHeader before it goes into
            // the map.
            Main.setUserHeader(username, user);
            userlist.put(username, user);
        }
        // 添加item_new_friends和item_groups
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = ctx
                .getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = ctx.getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        // The group, chat room and robot entries get an empty header, while the new-friends entry
        // keeps the header a new User starts with.
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 添加"聊天室"
        User chatRoomUser = new User();
        String strChatRoom = ctx.getString(R.string.chat_room);
        chatRoomUser.setUsername("item_chatroom");
        chatRoomUser.setNick(strChatRoom);
        chatRoomUser.setHeader("");
        userlist.put("item_chatroom", chatRoomUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = ctx.getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);

        // 存入内存
        BaseApplication.getInstance().setUsers(userlist);
        // 存入db
        UserDao dao = new UserDao(ctx);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
        LoginManager.getInstance().setContactsSynced(true);
        if (LoginManager.getInstance().isLoginSynced()) {
            LoginManager.getInstance().notifySyncDone();
        }
    }

    @Override
    public void onError(int error, String errorMsg) {
        // On failure only the flag is cleared, and users already held in memory or the database
        // are left as they were.
        LoginManager.getInstance().setContactsSynced(false);

    }
}
