/*
 * Opens download.db at schema version 1 and delegates table SQL to TaskTable. A new database gets
 * its tables in onCreate. A version increase drops and recreates them, so every stored task row is
 * discarded on upgrade.
 */
package com.brimevex.mall.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    void createTables(SQLiteDatabase db) {
        TaskTable.createTable(db);

    }

    void dropTables(SQLiteDatabase db) {
        TaskTable.dropTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must run before the create, because createTable issues a plain create table
        // that fails when the table already exists.
        dropTables(db);
        createTables(db);
    }

}
