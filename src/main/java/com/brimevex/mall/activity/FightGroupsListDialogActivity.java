/*
 * Opens a screen that inflates the fight-groups list dialog layout, runs setEnterSwichLayout and
 * binds views; it holds no state or handlers of its own.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brimevex.mall.app.R;

public class FightGroupsListDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fight_groups_list_dialog);
        setEnterSwichLayout();
        ButterKnife.bind(this);

    }
}
