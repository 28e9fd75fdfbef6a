/*
 * Keeps friend records (uid, nickname, icon URL, signature) in one SQLite table, reached through a
 * single shared helper from Buidler. Rows are added one at a time by insert. query and queryAll
 * read the whole table into FriendListBean objects, and query filters the rows in Java. The read
 * methods and deleteTable close the database when done, and the next call reopens it through
 * getWritableDatabase.
 */
package com.valtedex.rundapro.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendSqlHelper extends SQLiteOpenHelper {
    /**
     * Also used as the database file name when the helper is built.
     */
    private static final String TABLENAME = "friendDB";
    private static  FriendSqlHelper helper = null;
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLENAME+" (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid varchar(200),nickname varchar(200),iconurl varchar(200),signature varchar(200))";

    private FriendSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
    /**
     * Builds the shared helper on the first call with version 1 and no cursor factory, and returns
     * that same instance on later calls, whose context is not used.
     */
    public static FriendSqlHelper Buidler(Context context){
        if(helper==null){
            synchronized (FriendSqlHelper.class) {
                if(helper==null){
                    helper=new FriendSqlHelper(context, TABLENAME, null, 1);
                }
            }
        }
        return helper;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.i("====onCreate=====", "db");
        // With IF NOT EXISTS, running this on an existing table changes nothing.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * 向表中插入数据
     * @param uid
     * @param nickname
     * @param iconurl
     * @param signature
     */
    public void insert(String uid, String nickname, String iconurl,String signature){
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("nickname", nickname);
        values.put("iconurl", iconurl);
        values.put("signature", signature);
        // No unique constraint exists, so inserting the same uid twice stores two rows.
        getWritableDatabase().insert(TABLENAME, null, values);
    }
    /**
     * 查询昵称中包含指定字符串的记录
     * @param name
     * @return
     */
    public List<FriendListBean> query(String name){
        List<FriendListBean> list=new ArrayList<FriendListBean>();
        SQLiteDatabase db = getWritableDatabase();
        // No selection is given, so every row is read; the columns come back in the order _id,
        // uid, nickname, iconurl, signature, which the indexes below rely on.
        Cursor cursor=db.query(TABLENAME, null, null, null, null, null, null);
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                FriendListBean bean=new FriendListBean();
                // The match is a case-sensitive substring test: "li" matches "Alice" but not
                // "LIZ", an empty name matches every nickname, and a null nickname throws
                // NullPointerException.
                if(cursor.getString(2).contains(name)){
                    bean.setId(cursor.getString(1));
                    bean.setUserName(cursor.getString(2));
                    bean.setHeadUrl(cursor.getString(3));
                    bean.setSignature(cursor.getString(4));
                    list.add(bean);
                }
            }
        }
        db.close();
        cursor.close();
        return list;
    }

    /**
     * 查询该表中所有数据
     * @return
     */

    public List<FriendListBean> queryAll(){
        List<FriendListBean> list=new ArrayList<FriendListBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor=db.query(TABLENAME, null, null, null, null, null, null);
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                FriendListBean bean=new FriendListBean();

                // uid maps to id, nickname to userName and iconurl to headUrl.
                bean.setId(cursor.getString(1));
                bean.setUserName(cursor.getString(2));
                bean.setHeadUrl(cursor.getString(3));
                bean.setSignature(cursor.getString(4));
                list.add(bean);
            }
        }
        db.close();
        cursor.close();
        return list;
    }
    public void deleteTable(){
        SQLiteDatabase dbDatabase=getWritableDatabase();
        // A null where-clause removes all rows but keeps the table, and AUTOINCREMENT keeps new
        // _id values counting up from the old highest id.
        dbDatabase.delete(TABLENAME, null, null);
        dbDatabase.close();
    }
}
