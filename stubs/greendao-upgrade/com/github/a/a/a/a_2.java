// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served by Maven Central; obfuscated
// com.github.a.a.a.a_2 as the app calls it): keeps the rows of each DAO's table across a schema
// upgrade by copying them into a temp table, recreating the tables and copying the columns both
// versions share back.
package com.github.a.a.a;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {

    /** Creates (a) and drops (b) every table. */
    public interface a_3 {
        void a(Database db, boolean ifNotExists);

        void b(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void a(Database db, a_3 listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            String table = new DaoConfig(db, c).tablename;
            if (exists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                tables.add(table);
            }
        }
        listener.b(db, true);
        listener.a(db, false);
        for (String table : tables) {
            List<String> oldCols = columns(db, table + "_TEMP");
            List<String> shared = new ArrayList<>();
            for (String col : columns(db, table)) {
                if (oldCols.contains(col)) {
                    shared.add("\"" + col + "\"");
                }
            }
            if (!shared.isEmpty()) {
                String cols = String.join(",", shared);
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean exists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(c.getColumnNames()));
        }
    }
}
