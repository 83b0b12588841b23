/*
 * Recommendation title row. It inflates item_car_recommend_title into itself and, through setText,
 * shows the title with its spacers or, for empty text, hides the title and top spacer.
 */
package com.brimevex.mall.business.mine.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yingwushopping.mall.R;

public class RecommendTitleView extends FrameLayout{
    private TextView textView;

    public RecommendTitleView(@NonNull Context context) {
        super(context);
        init();
    }

    public RecommendTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The null parent means the layout root's layout_ attributes are not applied, and addView
        // gives the root this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_recommend_title,null);
        this.addView(view);
        textView = (TextView) view.findViewById(R.id.title);
    }

    public void setText(String text) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the title area. The
        // bottom spacer stays visible in both branches.
        if (TextUtils.isEmpty(text)) {
            findViewById(com.brinotia.imui.R.id.title_space).setVisibility(GONE);
            findViewById(com.brinotia.imui.R.id.contentLayout).setVisibility(GONE);
            findViewById(com.brinotia.imui.R.id.title_space_bottom).setVisibility(VISIBLE);
        } else {
            findViewById(com.brinotia.imui.R.id.title_space).setVisibility(VISIBLE);
            findViewById(com.brinotia.imui.R.id.contentLayout).setVisibility(VISIBLE);
            findViewById(com.brinotia.imui.R.id.title_space_bottom).setVisibility(VISIBLE);
            // textView is null if the inflated layout has no R.id.title, so the text is skipped
            // while the layout is still shown.
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}
