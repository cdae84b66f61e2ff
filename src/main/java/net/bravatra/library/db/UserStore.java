/*
 * Saves or deletes single contacts by username through the shared ChatDao, which the constructor
 * initialises with the context.
 */
package net.bravatra.library.db;

import android.content.Context;

import net.bravatra.library.domain.User;

/**
 * 联系人存储，数据在ChatDao的好友表中
 */
public class UserStore {

    public UserStore(Context context) {
        ChatDao.getInstance().init(context);
    }

    public void saveContact(User user) {
        ChatDao.getInstance().saveUser(user);
    }

    public void deleteContact(String username) {
        ChatDao.getInstance().deleteUser(username);
    }
}
