/*
 * Lazily created singleton that owns the TaskTable. Only the Context from the first getInstance
 * call is used; later calls ignore theirs.
 */
package com.brimevex.mall.download.db;

import android.content.Context;

public class DbManager {
    private static DbManager instance;
    private final TaskTable taskTable;

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    private DbManager(Context context) {
        this.taskTable = new TaskTable(context);
    }
}
