/*
 * Shows a FragmentActivity whose content is inflated from a layout, plays an enter animation on
 * the layout's root view, then binds ButterKnife fields.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrato.anim.AnimationFactory;
import com.brimevex.mall.app.R;

public class PaymentDialogActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update);
        // This must follow setContentView, because the animation targets the first child of the
        // content frame, which exists only once the layout is inflated.
        playEnterAnimation();
        ButterKnife.bind(this);
    }

    /**
     * android.R.id.content is the frame the layout is inflated into, so child 0 is the layout
     * root. enterAnimation() is called once for setAnimation and again for startAnimation.
     */
    public void playEnterAnimation() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setAnimation(AnimationFactory.enterAnimation());
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(AnimationFactory.enterAnimation());
    }

}
