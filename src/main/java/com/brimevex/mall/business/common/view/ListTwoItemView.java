/*
 * Provides a two-column list cell, a LinearLayout inflated from home_two_column_item, holding one
 * image and five text views that callers fill through the getters. The factories inflate the
 * layout and cast the root to this class. All six children are found together once inflation
 * finishes, so before that, or on an instance built without this layout, every getter returns
 * null.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ListTwoItemView extends LinearLayout implements ViewProvider {
    private ImageView imageView;
    private TextView shotDes, text, price, num, mark;

    public static ListTwoItemView newInstance(ViewGroup parent) {
        // The cast requires home_two_column_item to have this class as its root element.
        return (ListTwoItemView) ViewInflater.fromParent(parent, R.layout.home_two_column_item);
    }

    public static ListTwoItemView newInstance(Context context) {
        return (ListTwoItemView) ViewInflater.fromContext(context, R.layout.home_two_column_item);
    }

    public ListTwoItemView(Context context) {
        super(context);
    }

    public ListTwoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListTwoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null if its id is absent from the layout and throws
        // ClassCastException if the view has another type.
        this.imageView = (ImageView) findViewById(R.id.two_column_icon);
        this.shotDes = (TextView) findViewById(R.id.two_column_shot_des);
        this.text = (TextView) findViewById(R.id.two_column_text);
        this.price = (TextView) findViewById(R.id.two_column_price);
        this.num = (TextView) findViewById(R.id.one_column_num);
        this.mark = (TextView) findViewById(R.id.tv_mark);

    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getShotDes() {
        return shotDes;
    }

    public TextView getText() {
        return text;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getNum() {
        return num;
    }

    public TextView getMark() {
        return mark;
    }

    /**
     * Returns itself so the cell can be handed out wherever a ViewProvider is expected.
     */
    @Override
    public ListTwoItemView getView() {
        return this;
    }
}
