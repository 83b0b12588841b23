/*
 * A selectable SKU option chip that shows a single-line text label with an optional rounded image.
 * The constructors all call init, which inflates the layout into this view, binds the two child
 * views and applies fixed sizing and text styling. setSpecItem or setAttributeValue then fills the
 * label, and setSpecItem also decides whether the image is shown.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;

public class SkuItemPicAndTextView extends ConstraintLayout {
    @BindView(R.id.spec_img)
    ImageView specImg;
    @BindView(R.id.spec_txt)
    TextView specTxt;
    private SpecItem specItem;

    public SkuItemPicAndTextView(Context context) {
        super(context);
        init(context);
    }

    public SkuItemPicAndTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkuItemPicAndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The label text, written by both setAttributeValue and setSpecItem, so getAttributeValue
     * returns whichever value was set last.
     */
    private String attributeValue;

    private void init(Context context) {

        inflate(context, R.layout.item_img_text_sku, this);
        // Binding has to come after inflate, because it looks up spec_img and spec_txt among the
        // children that inflate just added to this view.
        ButterKnife.bind(this);


        setMinHeight(DisplayUtils.dpToPx(30.0F));

        // Its appearance in each view state comes from this drawable resource, not from code here.
        setBackgroundResource(R.drawable.sku_item_selector);
        specTxt.setTextColor(Color.parseColor("#202020"));
        specTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        specTxt.setSingleLine();
        setMinWidth(DisplayUtils.dpToPxApp(30.0F));


    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        specTxt.setText(attributeValue);

    }

    /**
     * A null item is stored, but the label, attributeValue and image keep their previous contents.
     */
    public void setSpecItem(SpecItem specItem) {
        this.specItem = specItem;
        if (specItem != null) {
            specTxt.setText(specItem.specText);
            this.attributeValue = specItem.specText;
            // An empty or null URL sets the image to GONE, so the text can take the space;
            // otherwise the image is made visible and loaded from the URL.
            if (!TextUtils.isEmpty(specItem.specUrl)) {
                specImg.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadRoundedImage(specItem.specUrl, specImg, 2, 0);
            } else {
                specImg.setVisibility(View.GONE);
            }
        }

    }

    public void setTextColor(int textColor){
        specTxt.setTextColor(textColor);
    }

}
