/*
 * Saves and reads the whole contact list through the shared ChatDao, which the constructor
 * initialises with the context. Saving hands the full list to replaceAllUsers.
 */
package net.bravatra.library.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.bravatra.library.domain.User;

/**
 * 联系人列表存储，数据在ChatDao的好友表中
 */
public class UserDao {

    public UserDao(Context context) {
        ChatDao.getInstance().init(context);
    }

    public void saveContactList(List<User> contacts) {
        ChatDao.getInstance().replaceAllUsers(contacts);
    }

    public Map<String, User> getContactList() {
        return ChatDao.getInstance().getAllUsers();
    }
}
