/*
 * Starts an activity that only calls BaseActivity's onCreate and sets no layout of its own.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;

public class HistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
