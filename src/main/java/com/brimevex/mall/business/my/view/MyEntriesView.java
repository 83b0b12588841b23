/*
 * Builds the tools row. onFinishInflate wires the four layout rows: address and feedback go
 * through open, which checks the login state, while history and settings start their screens
 * directly. setEntries then appends one text row per server entry, after first removing any rows
 * it added before. Tapping one of those rows hands the entry's link and the report page to
 * ClickEventBuilder.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.activity.MyCollectActivity;
import com.brimevex.mall.activity.ReportActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.response.EntryResponse;
import com.brimevex.mall.router.ClickEventBuilder;
import com.report.ReportPage;

import java.util.List;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.RouteNavigator;

/**
 * Tools row of the "My" page: addresses, history (the collect page's 我的足迹 tab), feedback and settings. Screens of the account
 * open behind the login screen when logged out. The server's entries follow them.
 */
public class MyEntriesView extends LinearLayout {
    /** The rows of the layout; the server's entries are added after them. */
    private static final int LOCAL_ENTRIES = 4;

    public MyEntriesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyEntriesView newInstance(Context context) {
        // Inflating with a null parent means the layout params are set by whoever adds the view.
        return (MyEntriesView) LayoutInflater.from(context).inflate(R.layout.my_entries_view, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.my_address).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, open starts the given intent as it is; when logged out, it
                // starts the login intent built from it instead.
                open(ActivityIntents.createCheckedAreaIntent(getContext(), null));
            }
        });
        findViewById(R.id.my_history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // History and settings start directly, without the login check that open applies.
                getContext().startActivity(ActivityIntents.createMyCollectIntent(getContext(), MyCollectActivity.TYPE.history, null));
            }
        });
        findViewById(R.id.my_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(getContext(), ReportActivity.class));
            }
        });
        findViewById(R.id.my_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ActivityIntents.createSettingIntent(getContext(), null));
            }
        });
    }

    private void open(Intent intent) {
        getContext().startActivity(RouteNavigator.isLoggedIn() ? intent : ActivityIntents.createLoginIntent(getContext(), intent, null));
    }

    /** Shows the server's entries after the local ones; a tap opens an entry's link. */
    public void setEntries(List<EntryResponse.Entry> entries, final ReportPage page) {
        // Removes every child after the first four, so a second call replaces the server rows
        // instead of stacking them. For example, with 7 children it removes the 3 at indexes 4 to
        // 6; with only the four layout rows it removes none.
        removeViews(LOCAL_ENTRIES, getChildCount() - LOCAL_ENTRIES);
        // Rows are added in list order; an empty list leaves only the layout rows.
        for (final EntryResponse.Entry entry : entries) {
            // The four-argument constructor takes the row's look from the MyEntry style resource.
            TextView row = new TextView(getContext(), null, 0, R.style.MyEntry);
            row.setText(entry.title);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final entry, so every row reports its own
                    // link together with the page passed to setEntries.
                    ClickEventBuilder.create(entry.link).page(page).track();
                }
            });
            // Each row spans the full width and is as tall as its text.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
