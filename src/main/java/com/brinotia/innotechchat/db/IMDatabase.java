/*
 * Builds the single Room database for the chat module over eight entity tables and hands out its
 * DAO through imDao(). getInstance creates the database lazily with double-checked locking on a
 * volatile field, so all callers share one instance, and create registers the version 1 to 2
 * migration.
 */
package com.brinotia.innotechchat.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// TODO 升级数据库时，一定要修改version并在addMigrations( )中填充SQL语句
@Database(entities = {PeerDB.class, UserInfoDB.class, LoginInfoDB.class, LocalImagesMapping.class, LocalVoiceMapping.class, MsgDB.class, ThreadDB.class, CSThreadDB.class}, version = 2)
@TypeConverters(value = IMConverter.class)
public abstract class IMDatabase extends RoomDatabase {

    private static final String  DB_NAME = "IMDatabase.db";
    private static volatile IMDatabase instance;

    public static IMDatabase getInstance(Context context) {
        // The outer check skips locking once the instance is set; the second check inside the lock
        // stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (IMDatabase.class) {
                if (instance == null) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }

    //如有字段变更，请加addMigration脚本
    private static IMDatabase create(final Context context) {
        // Main-thread queries are allowed, so DAO calls made on the UI thread do not throw; an
        // existing version 1 file is upgraded through MIGRATION_1_2 instead of failing to open.
        return Room.databaseBuilder(context, IMDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    public abstract IMDao imDao();

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE MsgDB ADD COLUMN to_role INTEGER");
        }
    };
}
