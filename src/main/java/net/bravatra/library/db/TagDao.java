/*
 * Stores tag texts per user in the shared database file and reads back the current user's tags.
 * addTag marks each row with the id from UserInfoStore, getTags filters on that same id, and
 * clearTags removes the rows of every user. addTag and getTags close the database when done, and
 * SQLiteOpenHelper reopens it on the next get call.
 */
package net.bravatra.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.entity.TagCloudeInfo;
import net.bravatra.library.entity.ItemList;

public class TagDao {
    /**
     * These names build ChatDbHelper's tag table definition, so changing one alters the schema of
     * newly created files only.
     */
    public static   String tableName ="tagTable";

    public  static   String tagIdColumn ="tagId";

    public  static   String userIdColumn ="userId";

    public  static   String tagTextColumn ="tagText";

    private Context context;
    private ChatDbHelper dbHelper;
    private static TagDao instance = null;

    private TagDao(Context context) {
        this.context = context;
        // The shared database file, kept apart from the per-user one.
        dbHelper = ChatDbHelper.getSharedDbInstance(context, true);
    }

    public static synchronized TagDao getInstance(Context context){
        if (instance == null) {
            instance = new TagDao(context);
        }
        return instance;
    }

    /**
     * 删除数据表所有数据
     */
    public boolean clearTags(){
        // With no where clause, the tags of all users are removed; the result is true only if at
        // least one row existed.
        int houseCount = dbHelper.getWritableDatabase().delete(tableName, null, null);
        return houseCount >0;
    }

    /**
     * 添加标签
     * @param tagInfo
     * @return
     */
    public boolean addTag(String tagInfo){
        long rd = 0;
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        try{
            // insert returns -1 on failure, and an exception leaves rd at 0, so the method reports
            // true only for a new row id above zero.
            rd = writableDatabase.insert(tableName, null, buildTagValues(tagInfo));
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            dbHelper.closeDatabase(writableDatabase);
        }
        return rd >0;
    }

    private ContentValues buildTagValues(String tagInfo) {
        ContentValues values = new ContentValues();
        // The tag text and the current user id are set; tagId is left unset.
        values.put(userIdColumn, UserInfoStore.getInstance().getUserId());
        values.put(tagTextColumn, tagInfo);
        return values;
    }

    /**
     * 获取当前用户的所有标签
     * @return
     */
    public synchronized ItemList<TagCloudeInfo> getTags(){
        String userID = UserInfoStore.getInstance().getUserId();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        ItemList<TagCloudeInfo> itemList = new ItemList<TagCloudeInfo>();
        Cursor cursor = null;
        try{
            // Only rows whose userId equals the current user id are returned.
            cursor = sqLiteDatabase.query(tableName, null, userIdColumn + "=?", new String[]{String.valueOf(userID)}, null, null, null);

            if(null == cursor){
                return itemList;
            }
            TagCloudeInfo tmp = new TagCloudeInfo();
            // readTag advances the cursor and returns null past the last row, which ends the loop;
            // an exception midway returns the tags read so far.
            while (itemList!=null && (tmp = readTag(cursor))!=null ) {
                itemList.add(tmp);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            dbHelper.closeDatabaseAndCursor(sqLiteDatabase, cursor);
        }
        return itemList;
    }

    private TagCloudeInfo readTag(Cursor cursor){
        // Each call consumes one row. Only the tag text is read, so userId and tagId are not set
        // on the result.
        if (!cursor.moveToNext()) {
            return null;
        }
        TagCloudeInfo tagCloudeInfo = new TagCloudeInfo();
        tagCloudeInfo.setContent(cursor.getString(cursor.getColumnIndex(tagTextColumn)));
        return tagCloudeInfo;
    }
}
