/*
 * Builds a label, a minus button, a numeric field and a plus button in code. Every change of the
 * count goes through updateQuantityOperator, which clamps the value and sets both buttons' enabled
 * state. The upper bound is the selected sku's stock, read again on each call, so setSelectedSku
 * re-clamps the current count. An optional listener makes plus taps do nothing while specs remain
 * unpicked.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.Sku;

/**
 * The quantity row of the sku panel: minus, the count and plus. The count stays between 1 and the
 * selected sku's stock; with specs still unpicked the plus button only tells which.
 */
public class SkuBuyCountView extends LinearLayout {

    /**
     * Any result above zero blocks the plus button's taps.
     */
    public interface UnselectedAttrListener {
        /** How many spec keys are still unpicked. */
        int getUnelectedAttributeNames();
    }

    private final TextView minusView;
    private final TextView plusView;
    private final EditText countView;
    private Sku selectedSku;
    private UnselectedAttrListener unselectedAttrListener;
    /**
     * Changed by setPlusBtnEnable; while false, plus taps do nothing whatever the stock.
     */
    private boolean plusEnable = true;

    public SkuBuyCountView(Context context, GoodsDetailsEntity detailsEntity, Sku selectedSku) {
        super(context);
        this.selectedSku = selectedSku;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText("购买数量");
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        minusView = button(context, "-");
        countView = new EditText(context);
        countView.setInputType(InputType.TYPE_CLASS_NUMBER);
        countView.setGravity(Gravity.CENTER);
        countView.setMinEms(2);
        // The field starts at 1, but the buttons' enabled state is first set only when
        // updateQuantityOperator runs.
        countView.setText("1");
        plusView = button(context, "+");
        addView(minusView);
        addView(countView);
        addView(plusView);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a count of 1 this asks for 0, which becomes 1 again unless the sku is sold
                // out.
                updateQuantityOperator(getQuantityInt() - 1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unpicked specs make the tap a silent no-op; this check comes before the
                // plusEnable check.
                if (unselectedAttrListener != null && unselectedAttrListener.getUnelectedAttributeNames() > 0) {
                    return;
                }
                if (plusEnable) updateQuantityOperator(getQuantityInt() + 1);
            }
        });
        countView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it while typing. A typed
                // value above stock is pulled back, for example 50 with stock 20 becomes 20, and
                // the nested text change then passes this check, so it stops after one round.
                if (!TextUtils.isEmpty(s) && getQuantityInt() > getMaxBuyCount()) {
                    updateQuantityOperator(getMaxBuyCount());
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(80);
        return view;
    }

    public void setUnselectedAttrListener(UnselectedAttrListener listener) {
        this.unselectedAttrListener = listener;
    }

    public void setSelectedSku(Sku sku) {
        this.selectedSku = sku;
        updateSelectCount();
    }

    /** The most that can be bought: the selected sku's stock, at least 1. */
    public int getMaxBuyCount() {
        // No selected sku means no upper limit, and a sku with stock 0 or below still gives 1.
        return selectedSku == null ? Integer.MAX_VALUE : Math.max(1, selectedSku.getQuantity());
    }

    /** Sets the count, kept between 1 and the maximum; 0 shows 0 when the selected sku is sold out. */
    public void updateQuantityOperator(int quantity) {
        boolean soldOut = selectedSku != null && selectedSku.getQuantity() <= 0;
        // With stock 5, a request of 9 gives 5 and -3 gives 1. With stock 0, a request of 0 gives
        // 0, but 2 gives 1.
        int value = quantity <= 0 ? (quantity == 0 && soldOut ? 0 : 1) : Math.min(quantity, getMaxBuyCount());
        String text = String.valueOf(value);
        // Only changed text is written, which avoids a needless watcher round; after a write the
        // cursor moves to the end.
        if (!text.equals(countView.getText().toString())) {
            countView.setText(text);
            countView.setSelection(text.length());
        }
        minusView.setEnabled(value > 1);
        // plusEnable is combined here, so a plus button disabled by setPlusBtnEnable stays
        // disabled after re-clamping.
        plusView.setEnabled(plusEnable && value < getMaxBuyCount());
    }

    /** Keeps the count within the selected sku's stock. */
    public void updateSelectCount() {
        updateQuantityOperator(getQuantityInt());
    }

    public void setPlusBtnEnable(boolean enable) {
        plusEnable = enable;
        // This sets the button directly; the stock limit is applied again only on the next
        // updateQuantityOperator call.
        plusView.setEnabled(enable);
    }

    public boolean isInputEmpty() {
        return TextUtils.isEmpty(countView.getText());
    }

    /** An empty count goes back to 1. */
    public void checkInputQuantity() {
        // Restores 1 in an empty field, which the watcher leaves untouched.
        if (isInputEmpty()) updateQuantityOperator(1);
    }

    public String getQuantityStr() {
        return countView.getText().toString();
    }

    public int getQuantityInt() {
        try {
            // Empty text, non-numeric text, or a number too large for an int all read as 1, so
            // callers never see a parse error.
            return Integer.parseInt(getQuantityStr());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
