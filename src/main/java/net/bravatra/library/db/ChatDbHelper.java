/*
 * Opens the chat SQLite files and creates their tables. There is one file per logged-in user and
 * one shared file, each held by its own static helper. Both files get the same four tables when
 * first created: tag, uers, new_friends_msgs and pref. TagDao uses the shared file and ChatDao the
 * per-user one. Upgrades run the per-version methods in sequence, and releaseInstance closes and
 * drops only the per-user helper, so the next getInstance picks up a new user name.
 */
package net.bravatra.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.bravatra.library.easemob.helper.LoginManager;

/**
 * 创建聊天相关的数据库
 */
public class ChatDbHelper extends SQLiteOpenHelper {
	
	/**数据库版本号*/
	private static final int DB_VERSION = 1;
	
	/**创建tag的建表语句*/
	private static final String CREATE_TAG_SQL =
            "CREATE TABLE IF NOT EXISTS " + TagDao.tableName + " ("
                    + TagDao.tagTextColumn + " TEXT, "
                    + TagDao.userIdColumn + " TEXT, "
                    + TagDao.tagIdColumn + " TEXT PRIMARY KEY);";
	
	/**创建用户表*/
	private static final String CREATE_USERS_SQL = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
	/**创建新的朋友表*/
	private static final String CREATE_NEW_FRIENDS_SQL = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
	/**创建偏好表*/
	private static final String CREATE_PREF_SQL = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

	/**
	 * Helper for the per-user database file, returned by getInstance.
	 */
	private static ChatDbHelper instance;

	/**
	 * Helper for the shared database file, returned by getSharedDbInstance.
	 */
	private static ChatDbHelper sharedInstance;
	
	/**
	 * 为当前登录用户自定义一个数据库文件ChatDbHelper
	 * @param context
	 */
	private ChatDbHelper(Context context) {
		// The file name is computed once here, so a later login change has no effect until the
		// helper is released and rebuilt.
		super(context, buildDatabaseName(), null, DB_VERSION);
	}
	
	/**
	 * 使用公共的数据库文件
	 * @param context
	 */
	private ChatDbHelper(Context context, boolean sharedDb) {
		super(context, "firstedu.db", null, DB_VERSION);
	}
	
	/**
	 * 初始化实例
	 */
	public static ChatDbHelper getInstance(Context context){
		if(instance==null){
			// The application context is kept so the static field does not hold the caller's
			// context.
			instance = new ChatDbHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 初始化实例
	 */
	public static ChatDbHelper getSharedDbInstance(Context context, boolean sharedDb){
		if(sharedInstance==null){
			sharedInstance = new ChatDbHelper(context.getApplicationContext(), sharedDb);
		}
		return sharedInstance;
	}
	
	/**
	 * For example, a user named alice gets alice_sql.db.
	 */
	private static String buildDatabaseName(){
		return LoginManager.getInstance().getUsername()+"_sql.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when a file is first created, so adding a table here alone does not reach
		// existing files; that needs a DB_VERSION bump and an upgrade step.
		db.execSQL(CREATE_TAG_SQL);
        db.execSQL(CREATE_USERS_SQL);
		db.execSQL(CREATE_NEW_FRIENDS_SQL);
		db.execSQL(CREATE_PREF_SQL);
	}
	
	/**
	 * 數據庫版本号的升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through: from version 1 all three upgrade steps run in order, from 2 the last
		// two, and from 3 or 4 only upgradeToV3. onUpgrade is called only when DB_VERSION exceeds
		// the stored version.
		switch(oldVersion){
		case 1:
			upgradeToV1(db);
		case 2:
			upgradeToV2(db);
		case 3:
		case 4:
			upgradeToV3(db);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 數據庫關閉的執行該方法
	 */
	public void releaseInstance(){
		if(instance!=null){
			try {
				// A failure while opening or closing is printed, and the instance is still cleared
				// afterwards.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
	
	/**以下為每次數據打升級一個版本就需要增加的方法*/
	/**升級到V1版本*/
	public void upgradeToV1(SQLiteDatabase db){
		
	}
	
	
	/**升級到V2版本*/
	public void upgradeToV2(SQLiteDatabase db){
		
	}
	
	/**升級到V3版本*/
	public void upgradeToV3(SQLiteDatabase db){
		
	}
	
	/**
	 * 關閉游標
	 * @param cursor
	 */
	public void closeCursor(Cursor cursor){
		if(null != cursor){
			cursor.close();
		}
	}
	
	/**
	 * 關閉數據庫
	 * @param sqLiteDatabase
	 */
	public void closeDatabase(SQLiteDatabase sqLiteDatabase){
		if(null != sqLiteDatabase){
			sqLiteDatabase.close();
		}
	}
	
	/**
	 * 關閉數據庫和遊標
	 * @param sqLiteDatabase
	 * @param cursor
	 */
	public void closeDatabaseAndCursor(SQLiteDatabase sqLiteDatabase,Cursor cursor){
		closeCursor(cursor);
		closeDatabase(sqLiteDatabase);
	}
}
