/*
 * Keeps chat contacts, friend-invitation records and the two disabled-notification lists in the
 * per-user SQLite file opened through ChatDbHelper. One eagerly created instance is shared. init
 * must run before any other call, because dbHelper stays null until then. init binds the helper
 * whose file name was fixed from the logged-in user when that helper was built. Contacts go to the
 * uers table, invitations to new_friends_msgs, and the id lists are stored as $-joined strings in
 * pref. closeHelper releases the helper, so a later init opens a file for whoever is logged in
 * then.
 */
package net.bravatra.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bravatra.library.constants.ChatKeys;
import net.bravatra.library.domain.FamilyInvitation;
import net.bravatra.library.domain.User;

/**
 * 数据库通用操作，单例模式
 */
public class ChatDao {

    /**
     * Set only by init, and every data method dereferences it.
     */
    private ChatDbHelper dbHelper;

    /**
     * Created at class load, so getInstance never returns null and needs no lazy check.
     */
    private static ChatDao instance = new ChatDao();
    
    /**
     * 使用当前用户的数据库初始化
     */
    public void init(Context context){
		// ChatDbHelper.getInstance reuses its cached helper, so a second init keeps the same file
		// unless closeHelper released it in between.
		dbHelper = ChatDbHelper.getInstance(context);
	}

    public static synchronized ChatDao getInstance() {
        return instance;
    }

    /**
     * 保存此次保存好友到db和内存中
     * @param users
     */
    public synchronized void replaceAllUsers(List<User> users) {
        // 获取可写的db
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 判断是否打开
        if (db.isOpen()) {
            // All existing rows are removed first, so the table ends up holding exactly the given
            // list; an empty list leaves it empty.
            db.delete("uers", null, null);
            for (User user : users) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                // A null nick or avatar is left out of the values, so that column is stored as
                // NULL.
                if(user.getNick() != null){
                    values.put("nick", user.getNick());
                }
                if(user.getAvatar() != null){
                    values.put("avatar", user.getAvatar());
                }
                // username is the primary key, so replace overwrites an existing row; if the list
                // holds the same username twice, the later entry wins.
                db.replace("uers", null, values);
            }
        }
    }

    /**
     * 获取所有好友
     */
    public synchronized Map<String, User> getAllUsers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {
            // Each row becomes a User keyed by username; the grouping header is computed here
            // rather than read from the table.
            Cursor cursor = db.rawQuery("select * from uers", null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                User user = new User();
                user.setUsername(username);
                user.setNick(nick);
                user.setAvatar(avatar);
                // The header comes from the nick when it is non-empty, otherwise from the
                // username.
                String headerName = null;
                if (!TextUtils.isEmpty(user.getNick())) {
                    headerName = user.getNick();
                } else {
                    headerName = user.getUsername();
                }
                // The four built-in page entries get an empty header so they are not grouped under
                // a letter.
                if (username.equals(ChatKeys.newFriendsItem) || username.equals(ChatKeys.groupsItem) || username.equals(ChatKeys.chatroomItem) || username.equals(ChatKeys.robotsItem)) {
                    user.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    user.setHeader("#");
                } else {
                    // Otherwise the first character is converted to pinyin and its first letter is
                    // upper-cased, e.g. a nick starting with 张 gives Z; anything that does not
                    // lowercase to a letter a–z falls back to #.
                    user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
                    char header = user.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        user.setHeader("#");
                    }
                }
                users.put(username, user);
            }
            cursor.close();
        }
        return users;
    }

    /**
     * 删除好友
     *
     * @param username
     */
    public synchronized void deleteUser(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Removes only the contact row; invitation records for the same user are in
            // new_friends_msgs and are removed by deleteNewFriendMsgs.
            db.delete("uers", "username = ?", new String[]{username});
        }
    }

    /**
     * 保存好友
     *
     * @param user
     */
    public synchronized void saveUser(User user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        if(user.getNick() != null){
            values.put("nick", user.getNick());
        }
        if(user.getAvatar() != null){
            values.put("avatar", user.getAvatar());
        }

        if (db.isOpen()) {
            // replace deletes the old row and inserts a new one, so a nick or avatar that is null
            // here does not keep its previous value but becomes NULL.
            db.replace("uers", null, values);
        }
    }

    /**
     * 保存被取消提醒的组
     *
     * @param groups
     */
    public void setDisabledGroups(List<String> groups){
		savePrefList("disabled_groups",groups);
	}

    /**
     * 加载被取消提醒的组
     *
     * @return
     */
	public List<String> getDisabledGroups(){
		return loadPrefList("disabled_groups");
	}

	/**
	 * 保存被取消提醒的id
	 *
	 * @param ids
	 */
	public void setDisabledIds(List<String> ids){
		savePrefList("disabled_ids", ids);
	}

	/**
	 * 加载被取消提醒的id
	 *
	 * @return
	 */
	public List<String> getDisabledIds(){
		return loadPrefList("disabled_ids");
	}

    /**
     * 保存设置偏好列表
     *
     * @param columnName : disabled_ids 或 disabled_groups
     * @param values
     */
    private synchronized void savePrefList(String columnName, List<String> values) {
        // Appends a $ after each item, e.g. [a, b] becomes a$b$; an item containing $ would be
        // split apart on load.
        StringBuilder builder = new StringBuilder();
        for (String string : values) {
            builder.append(string).append("$");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues cv = new ContentValues();
            // update with no where clause rewrites every existing pref row and inserts none, so
            // nothing is stored unless a pref row already exists.
            cv.put(columnName, builder.toString());
            // 这是给pref表设置偏好
            db.update("pref", cv, null, null);
        }
    }

    /**
     * 从db读取偏好列表
     *
     * @param columnName : disabled_ids 或 disabled_groups
     */
	private synchronized List<String> loadPrefList(String columnName) {
		// Stays null when there is no row or the value is empty, so callers get null rather than
		// an empty list; an empty list saved as an empty string therefore loads back as null.
		List<String> result = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// columnName is concatenated into the SQL, so it must be one of the two pref column names
		// used by the callers.
		String sql = "select " + columnName + " from pref";
		Cursor cursor = db.rawQuery(sql, null);

		String stringValue = null;
		if (cursor.moveToFirst()) {
			stringValue = cursor.getString(0);
		} else {
			cursor.close();
			return result;
		}

		if (stringValue != null && !stringValue.equals("")) {
			cursor.close();
		} else {
			cursor.close();
			return result;
		}

		// split drops trailing empty strings, so a$b$ yields [a, b] without an empty last item.
		String[] array = stringValue.split("\\$");
		if (array != null && array.length > 0) {
			result = new ArrayList<String>();
			for (String string : array) {
				result.add(string);
			}
		}
		return result;
	}

    /**
     * 保存新朋友
     */
    public synchronized Integer insertNewFriendMsg(FamilyInvitation invitation) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when the database is not open or no id row can be read.
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            // Invitation fields go into columns named for group data: nickname in groupid, avatar
            // in groupname and remark in reason. getNewFriendMsgs reads them back with the same
            // mapping, so both methods must change together.
            values.put("username", invitation.getUserId());
            values.put("groupid", invitation.getNickname());
            values.put("groupname", invitation.getAvatar());
            values.put("reason", invitation.getRemark());
            values.put("time", invitation.getCreateTime());
            // The state is stored by enum ordinal, so reordering or inserting InvitationState
            // constants changes the meaning of rows already saved.
            values.put("status", invitation.getState().ordinal());
            db.insert("new_friends_msgs", null, values);
            // last_insert_rowid() gives this connection's latest inserted row id, repeated once
            // per table row. The first row is read, so an empty table leaves id at -1.
            Cursor cursor = db.rawQuery("select last_insert_rowid() from new_friends_msgs", null);
            if (cursor.moveToFirst())
                id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    /**
     * 更新新朋友的信息
     */
    public synchronized void updateNewFriendMsg(int msgID, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // values must use the raw column names; msgID matches the id column, the value
            // insertNewFriendMsg returns.
            db.update("new_friends_msgs", values, "id = ?", new String[]{String.valueOf(msgID)});
        }
    }

    /**
     * 获取所有的新朋友
     */
    public synchronized List<FamilyInvitation> getNewFriendMsgs() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FamilyInvitation> allMessages = new ArrayList<FamilyInvitation>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from new_friends_msgs desc", null);
            while (cursor.moveToNext()) {
                FamilyInvitation invitation = new FamilyInvitation();
                // The row id is put into the invitation through setType, the only field that keeps
                // it.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                invitation.setType(id);
                invitation.setUserId(username);
                invitation.setNickname(groupid);
                invitation.setAvatar(groupname);
                invitation.setRemark(reason);
                invitation.setCreateTime(time);
                // The stored ordinal is matched against six states; a value matching none of them
                // leaves the state as the FamilyInvitation constructor set it.
                if (status == FamilyInvitation.InvitationState.BEINVITEED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.BEINVITEED);
                else if (status == FamilyInvitation.InvitationState.BEAGREED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.BEAGREED);
                else if (status == FamilyInvitation.InvitationState.BEREFUSED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.BEREFUSED);
                else if (status == FamilyInvitation.InvitationState.AGREED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.AGREED);
                else if (status == FamilyInvitation.InvitationState.REFUSED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.REFUSED);
                else if (status == FamilyInvitation.InvitationState.BEAPPLYED.ordinal())
                    invitation.setState(FamilyInvitation.InvitationState.BEAPPLYED);
                allMessages.add(invitation);
            }
            cursor.close();
        }
        return allMessages;
    }

    /**
     * 删除指定朋友信息
     */
    public synchronized void deleteNewFriendMsgs(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("new_friends_msgs", "username = ?", new String[]{username});
        }
    }

    /**
     * 关闭数据库
     */
	public synchronized void closeHelper() {
        // Only the per-user helper is released; because its instance is cleared, the next init
        // builds a new helper named after the then-current user.
        if(dbHelper != null){
        	dbHelper.releaseInstance();
        }
	}


}
