/*
 * Shows one check-marked label per service promise in a horizontal row. A tap anywhere on the row
 * opens a bottom dialog listing the same promises through ServicePromisesViewAdapter. updateView
 * stores the list that the dialog reads later, so a tap uses whatever list was passed last. The
 * report page from the constructor is handed to each dialog's adapter.
 */
package com.brimevex.mall.business.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.adapter.ServicePromisesViewAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.ServicePromise;
import com.report.ReportPage;

import java.util.List;

/**
 * The row of service promises on the goods page ("7-day returns", ...); a tap lists them with
 * their descriptions, icons and links (ServicePromisesViewAdapter).
 */
public class ServiceView extends LinearLayout {
    private final ReportPage page;
    private List<ServicePromise> promises;

    public ServiceView(ReportPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(HORIZONTAL);
        // In line with the rows above it (12dp from the edge, with the items' own 12px).
        int pad = Math.round(12 * getResources().getDisplayMetrics().density) - 12;
        setPadding(pad, 0, pad, 0);
        // A tap before any updateView call passes a null list to the adapter.
        setOnClickListener(v -> showPromises());
    }

    public void updateView(List<ServicePromise> promises) {
        this.promises = promises;
        // Old labels are removed first, so repeated calls replace rather than append. A null list
        // leaves the row empty but keeps its current visibility.
        removeAllViews();
        if (promises == null) return;
        for (ServicePromise promise : promises) {
            TextView item = new TextView(getContext());
            // The label shows the promise's type text only.
            item.setText("✓ " + promise.getType());
            item.setTextColor(Color.parseColor("#666666"));
            item.setPadding(12, 8, 12, 8);
            addView(item);
        }
        // An empty list hides the row, and a non-empty one shows it again after an earlier hide.
        setVisibility(promises.isEmpty() ? GONE : VISIBLE);
    }

    /** The promise list at the bottom of the screen, under its title. */
    private void showPromises() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("服务说明");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        content.addView(title);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ServicePromisesViewAdapter adapter = new ServicePromisesViewAdapter(getContext());
        adapter.setReporter(page);
        adapter.setPromises(promises);
        list.setAdapter(adapter);
        content.addView(list);
        // A new dialog and adapter are built on each tap, so the list reflects the promises held
        // at tap time.
        Dialog dialog = new Dialog(getContext(), R.style.SharePopupDialog);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
