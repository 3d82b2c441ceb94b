/*
 * Opens the SQLite database at schema version 4 and creates its tables. A fresh install gets both
 * the emoj and group_agree tables, while an upgrade from any older version only adds group_agree
 * if it is missing.
 */
package com.bw.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * function: 数据库模块 初始化数据库
 */
public class DBHelper extends SQLiteOpenHelper {
    //数据库名称
    private static final String DB_NAME = "eva_test";
    //数据库版本号
    private static final int VERSION = 4;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        Log.e("tb","数据库创建");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //建表,如果表存在就不再创建
        createAdmodelTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("blue", "oldVersion-----------" + oldVersion);
        Log.e("blue", "newVersion-----------" + newVersion);
        // Every upgrade from an older version reaches here, and IF NOT EXISTS lets the statement
        // run harmlessly on databases that already have the table. The emoj table is not created
        // on this path; DBHelperManager.getAllUpdata creates it when it is absent.
        if (oldVersion < newVersion) {
            //创建group_agree表
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "group_agree(" + "_id integer primary key autoincrement, name varchar(100)," +
                    "code varchar(100))");
        }
    }

    /*
     * function:创建表
     * */
    public void createAdmodelTable(SQLiteDatabase db) {
        //sql语句
        String newSql = "CREATE TABLE IF NOT EXISTS " + "emoj(" + "_id integer primary key autoincrement, name varchar(100),code varchar(100),img int(100))";
        String sql = "CREATE TABLE IF NOT EXISTS " + "group_agree(" + "_id integer primary key autoincrement, name varchar(100)," +
                "code varchar(100))";
        //执行创建表格
        db.execSQL(newSql);
        db.execSQL(sql);
        Log.e("blue","数据库创建成功");
    }

}
