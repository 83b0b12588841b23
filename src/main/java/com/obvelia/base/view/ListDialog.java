/*
 * Dialog that shows a vertical list of strings as centred text rows separated by thin grey
 * dividers, and reports a tap on a row as that row's text. The constructor sets the content
 * layout, finds its container and fills it through setItems, which can later replace the rows.
 */
package com.obvelia.base.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DensityUtils;

import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener {

    private List<String> items;
    private LinearLayout contentLayout;
    /**
     * A field initializer, so it runs after the Dialog constructor and getContext is already
     * usable; every divider shares these params with a 1dp height.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtils.dip2px(getContext(), 1));
    private OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public ListDialog(@NonNull Context context, List<String> items) {
        super(context, R.style.qsCustomDialog);
        this.items = items;
        // The content view must be set before findViewById can locate the container.
        setContentView(R.layout.dialog_common_list);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_content);
        setItems(items);
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(0xfff8f8f8);
        return view;
    }

    private View createItemView(String content) {
        TextView view = new TextView(getContext());
        view.setText(content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff202020);
        view.setOnClickListener(this);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int)DensityUtils.dip2px(getContext(), 40));
        return view;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Old rows go first, so a null list leaves the dialog empty.
        contentLayout.removeAllViews();
        if(items == null) return;
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between rows: three items give row, divider, row, divider, row.
            if (i != 0) {
                contentLayout.addView(createDivider(), itemLayoutParams);
            }
            contentLayout.addView(createItemView(items.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        // Dividers are plain Views and are not clickable, so only rows reach here. Since the text
        // itself is reported, rows with equal labels cannot be told apart.
        if (v instanceof TextView && listener != null) {
            String text = ((TextView) v).getText().toString();
            listener.onItemSelected(this, text);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Dialog dialog, String item);
    }
}
