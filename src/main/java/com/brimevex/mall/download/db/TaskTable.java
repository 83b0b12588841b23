/*
 * Holds the SQL that creates and drops the download task table, named after TaskInfo's simple
 * class name. Through BaseDao, each instance also gets its own database helper.
 */
package com.brimevex.mall.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TaskTable extends BaseDao<TaskInfo> {
    private static final String TABLE_NAME = TaskInfo.class.getSimpleName();

    public TaskTable(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        // Creates an autoincrement row key _id plus the id, tag and uri columns and the start, end
        // and finished values. Fails if the table already exists.
        String sb = "create table "
                + TABLE_NAME
                + "(_id integer primary key autoincrement, id integer, tag text, uri text, start long, end long, finished long)";
        db.execSQL(sb);
    }

    public static void dropTable(SQLiteDatabase db) {
        // Because of if exists, this does nothing when the table is absent.
        db.execSQL("drop table if exists " + TABLE_NAME);
    }
}
