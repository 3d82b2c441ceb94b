/*
 * Wraps the database opened by DBHelper behind one shared instance and offers synchronized reads
 * and writes. It keeps recently used emoji as at most five rows in emoj, listed newest first, and
 * per-group rule values in group_agree keyed by group name. getInstance returns null until
 * createManager has run, and getAllUpdata goes through getInstance. Existence checks decide
 * whether the add methods insert or replace. Further methods read, update and delete rows in the
 * action, record, history, chatRecord and test tables.
 */
package com.bw.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bw.base.bean.EaseEmojicon;
import com.bw.base.bean.GroupAgreeBean;

import java.util.ArrayList;
import java.util.List;

public class DBHelperManager {

    /**
     * Both database handles are opened once in the constructor and stay open for the lifetime of
     * the instance.
     */
    private DBHelper helper;
    private SQLiteDatabase writeDb;
    private SQLiteDatabase readDb;

    /**
     * Shared instance set by the first createManager call; null until then.
     */
    private static DBHelperManager manager;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized DBHelperManager createManager(Context context) {
        if (manager == null) {
            manager = new DBHelperManager(context);
        }
        return manager;
    }

    public DBHelperManager(Context context) {
        helper = new DBHelper(context);
        if (writeDb == null) {
            writeDb = helper.getWritableDatabase();
        }
        if (readDb == null) {
            readDb = helper.getReadableDatabase();
        }
    }

    public synchronized static DBHelperManager getInstance() {
        return manager;
    }
    /**
     * Reports whether any emoj row already has the emoji's identity code.
     */
    public synchronized boolean isExit(EaseEmojicon test) {

        String[] path = new String[]{test.getIdentityCode()};
        String newSql = "SELECT * from " + "emoj" + " where code = ?";
        Cursor cursor = readDb.rawQuery(newSql, path);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;

        }

    }

    /**
     * Keeps a most-recently-used list of up to five emoji. Once five exist, a new code evicts the
     * row that getAllUpdataOrd lists first: with A to E stored, adding F deletes A and leaves B to
     * F. A known code has its row deleted and reinserted, which gives it a new, higher _id so it
     * moves to the front of getAllUpdata.
     */
    public synchronized void addUpdata(EaseEmojicon emojicon) {
        if (!isExit(emojicon)){
            // The eviction delete runs inside the transaction. If the insert throws,
            // endTransaction runs without setTransactionSuccessful and rolls the delete back too.
            writeDb.beginTransaction();
            List<EaseEmojicon> allUpdataOrd = getAllUpdataOrd();
            // 最多保留5条,超出时删除最早的一条
            if (allUpdataOrd.size() >= 5){
                writeDb.delete("emoj","code=?", new String[]{allUpdataOrd.get(0).getIdentityCode()});
            }
            try {
                writeDb.execSQL("insert into emoj values(null,?,?,?)", new Object[]{emojicon.getName(),emojicon.getIdentityCode(),emojicon.getBigIcon()});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
        }else {
            writeDb.beginTransaction();
            writeDb.delete("emoj","code=?", new String[]{emojicon.getIdentityCode()});
            try {
                writeDb.execSQL("insert into emoj values(null,?,?,?)", new Object[]{emojicon.getName(),emojicon.getIdentityCode(),emojicon.getBigIcon()});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
        }
    }

    /**
     * Returns emoji newest first by descending _id; when the emoj table is missing it creates the
     * table and returns an empty list. The existence check goes through getInstance, so
     * createManager must have run first.
     */
    public synchronized List<EaseEmojicon> getAllUpdata() {
        List<EaseEmojicon> list = new ArrayList<EaseEmojicon>();
        boolean tableExists = DBHelperManager.getInstance().isTableExists();
        Log.e("tb", "table--------------" + tableExists);
        if (tableExists) {
            Cursor cursor = readDb.rawQuery("select * from emoj order by _id desc",null);
            while (cursor.moveToNext()) {
                EaseEmojicon emojicon = new EaseEmojicon();
                emojicon.setName(cursor.getString(cursor.getColumnIndex("name")));
                emojicon.setIdentityCode(cursor.getString(cursor.getColumnIndex("code")));
                emojicon.setBigIcon(cursor.getInt(cursor.getColumnIndex("img")));
                list.add(emojicon);
            }
            cursor.close();
        } else {
            String sql = "CREATE TABLE IF NOT EXISTS " + "emoj(" + "_id integer primary key autoincrement, name varchar(100),code varchar(100),img int(100))";
            //执行创建表格
            writeDb.execSQL(sql);
        }
        return list;
    }



    /**
     * Returns all emoj rows in whatever order the unordered query yields; addUpdata treats the
     * first row as the oldest.
     */
    public synchronized List<EaseEmojicon> getAllUpdataOrd() {
        List<EaseEmojicon> list = new ArrayList<EaseEmojicon>();
        Cursor cursor = readDb.rawQuery("select * from emoj",null);
        while (cursor.moveToNext()) {
            EaseEmojicon emojicon = new EaseEmojicon();
            emojicon.setName(cursor.getString(cursor.getColumnIndex("name")));
            emojicon.setIdentityCode(cursor.getString(cursor.getColumnIndex("code")));
            emojicon.setBigIcon(cursor.getInt(cursor.getColumnIndex("img")));
            list.add(emojicon);
        }
        cursor.close();
        return list;
    }

    /**
     * Maps each group_agree row to a bean, the name column to the group name and code to the rule
     * value.
     */
    public synchronized List<GroupAgreeBean> getAllGroup() {
        List<GroupAgreeBean> list = new ArrayList<GroupAgreeBean>();
        Cursor cursor = readDb.rawQuery("select * from group_agree",null);
        while (cursor.moveToNext()) {
            GroupAgreeBean emojicon = new GroupAgreeBean();
            emojicon.setGruopName(cursor.getString(cursor.getColumnIndex("name")));
            emojicon.setAgree(cursor.getString(cursor.getColumnIndex("code")));
            list.add(emojicon);
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts a new row for an unknown group name; otherwise overwrites the stored rule value
     * through updateGroup.
     */
    public synchronized void addGroup(GroupAgreeBean groupAgreeBean) {
        if (!isExitGroup(groupAgreeBean)){
            writeDb.beginTransaction();
            try {
                writeDb.execSQL("insert into group_agree values(null,?,?)", new Object[]{groupAgreeBean.getGruopName(), groupAgreeBean.getAgree()});
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
        }else {
            updateGroup(groupAgreeBean.gruopName,groupAgreeBean.getAgree());
        }
    }

    /**
     * Same test as isExitGroupId, with the name taken from the bean.
     */
    public synchronized boolean isExitGroup(GroupAgreeBean test) {

        String[] path = new String[]{test.getGruopName()};
        String newSql = "SELECT * from " + "group_agree" + " where name = ?";
        Cursor cursor = readDb.rawQuery(newSql, path);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;

        }

    }
    /*
     * 根据群名查询规则是否存在
     * */
    public synchronized boolean isExitGroupId(String group_id) {
        boolean isExit = false;
        String newSql = "select * from group_agree where name=?";
        Cursor cursor = readDb.rawQuery(newSql, new String[]{group_id});
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            isExit = true;
        } else {
            cursor.close();
            isExit = false;
        }
        return isExit;
    }
    /*
     * 修改群规则
     * */
    public synchronized void updateGroup(String id, String agree) {
        // Does nothing when no row has this name, so it never creates a group; addGroup handles
        // insertion.
        if (isExitGroupId(id)) {
            Log.e("blue", "修改规则啦！！！" + id);
            Log.e("blue", "修改规则啦！！！" + agree);
            writeDb.beginTransaction();
            String sql_sign = "update group_agree set code = ? where name = ?";
            writeDb.execSQL(sql_sign, new Object[]{agree, id});
            writeDb.setTransactionSuccessful();
            writeDb.endTransaction();
        }
    }

    /**
     * Writes the rate into the remarks column of the action rows whose bookid equals id, with both
     * values quoted as text in the statement.
     */
    public synchronized void updateRate(int id,long rate){
        writeDb.execSQL("update action set remarks = " + "'" + rate + "'"+"where bookid = "+"'" + id + "'");
    }

    /**
     * Returns remarks from the last matching action row the cursor visits, or 0 when none matches.
     */
    public long getRate(int id){
        Cursor cursor = readDb.rawQuery("select * from action where bookid= " + "'" + id + "'", null);
        long reamrks=0;
        if (cursor != null) {
            while (cursor.moveToNext()){
                reamrks = cursor.getLong(cursor.getColumnIndex("remarks"));
            }
            cursor.close();
        }

        return reamrks;
    }

    public synchronized void updateBegin(Long begin,int id){
        writeDb.execSQL("update action set position = " + "'" + begin + "'"+"where bookid = "+"'" + id + "'");
    }
    /**
     * Works like getRate but for the position column, and returns 0 when no row matches.
     */
    public Long getBegin(int id){
        Long position=0l;
        Cursor cursor = readDb.rawQuery("select * from action where bookid= " + "'" + id + "'", null);
        if (cursor != null) {
            while (cursor.moveToNext()){
                position = cursor.getLong(cursor.getColumnIndex("position"));
            }
            cursor.close();
        }

        return position;
    }

    /**
     * Removes every action row with this book name; the three delete-by-name methods differ only
     * in their table.
     */
    public  void  deleteBookDown(String bookname){
        writeDb.delete("action","bookname=?",new String[]{bookname});
    }

    public  void  deleteBookRecord(String bookname){
        writeDb.delete("record","bookname=?",new String[]{bookname});
    }

    public  void  deletehistory(String bookname){
        writeDb.delete("history","bookname=?",new String[]{bookname});
    }

    /**
     * Empties the whole chatRecord table; deleteRecord and deleteTest do the same for record and
     * test.
     */
    public synchronized void delete() {
        writeDb.execSQL("delete from " + "chatRecord");
    }
    public synchronized void deleteRecord() {
        writeDb.execSQL("delete from " + "record");
    }
    public synchronized void deleteTest() {
        writeDb.execSQL("delete from " + "test");
    }

    /**
     * Counts the sqlite_master entries of type table named emoj; a null or empty cursor counts as
     * absent.
     */
    public boolean isTableExists(){
        Cursor cursor = readDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{"emoj"});

        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            cursor.close();
            Log.e("tb","表存在");
            return count > 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.e("tb","表不存在");
        return false;
    }
}
