/*
 * Lays out two decimal-number fields and two buttons in one horizontal row and reports the user's
 * choice through a single listener. The fields share the width the buttons leave. Confirming reads
 * both fields into an expand filter string; reset empties them first and then notifies. With no
 * listener set, reset only clears the fields and confirm does nothing.
 */
package com.brimevex.mall.business.channel.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brimevex.mall.business.channel.frgt.ChannelFrgt;

/**
 * The channel's price filter: a lowest and a highest price (yuan). Confirming hands the range on as
 * the expand filter "price:min-max" (either side may be empty); reset clears both.
 */
public class PriceSectionView extends LinearLayout {

    public interface OnPriceClickListener {
        void onFinish(String sort, String expandFilters);

        void onReset();
    }

    private final EditText minPrice;
    private final EditText maxPrice;
    private OnPriceClickListener listener;

    public PriceSectionView(Context context) {
        this(context, null);
    }

    public PriceSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        // priceField adds each field to this layout as it creates it, so the row reads lowest,
        // highest, reset, confirm in call order.
        minPrice = priceField(context, "最低价");
        maxPrice = priceField(context, "最高价");
        Button reset = new Button(context);
        reset.setText("重置");
        reset.setOnClickListener(v -> {
            // The fields are emptied before onReset runs, so a listener that reads
            // getExpandFilters there gets "".
            minPrice.setText("");
            maxPrice.setText("");
            if (listener != null) {
                listener.onReset();
            }
        });
        Button finish = new Button(context);
        finish.setText("确定");
        finish.setOnClickListener(v -> {
            if (listener != null) {
                // The sort argument is always ChannelFrgt.DEFAULT_PRICE; only the filter string
                // changes with the fields.
                listener.onFinish(ChannelFrgt.DEFAULT_PRICE, getExpandFilters());
            }
        });
        addView(reset);
        addView(finish);
    }

    private EditText priceField(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Zero width with weight 1 makes the two fields split the leftover space equally.
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    /** "" when neither price is set. */
    public String getExpandFilters() {
        String min = minPrice.getText().toString().trim();
        String max = maxPrice.getText().toString().trim();
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            return "";
        }
        // An empty side stays empty in the string: minimum "10" and no maximum gives "price:10-",
        // while no minimum and maximum "50" gives "price:-50"; both values are trimmed first.
        return "price:" + min + "-" + max;
    }

    public void setOnPriceClickListener(OnPriceClickListener listener) {
        this.listener = listener;
    }
}
