/*
 * Shows a full-screen list of the groups held by the GroupOrdersModel singleton, animating itself
 * in when created and out before closing. onCreate inflates the layout and plays the enter
 * animation unless the 350 ms ClickThrottleUtils check reports a fast click. It then binds the
 * views and fills the RecyclerView. The del button and the back key both go through
 * playExitAnimation, and on those paths finish runs from the animation's end callback. The enter
 * path and both close paths share the same throttle check.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.anim.AnimationFactory;
import com.brimevex.mall.adapter.DetailsGroupOrdersAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.model.GroupOrdersModel;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.view.recyclerview.DividerItemDecoration;
import com.report.ReportActivity;

public class DetailsGroupOrdersActivity extends ReportActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView and filled once there from the model's current entity.
     */
    private DetailsGroupOrdersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_group_orders);
        if (!ClickThrottleUtils.isFastClick(350L)) {
            playEnterAnimation();
        }
        // Binding has to come before initRecyclerView, which uses mRecyclerView straight away.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    public void initRecyclerView() {
        adapter = new DetailsGroupOrdersAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 1));
        mRecyclerView.setItemAnimator(null);
        // When the model holds no entity yet, setData is never called on the adapter.
        if (GroupOrdersModel.getInstance().getGroupOrdersEntity() != null) {
            adapter.setData(GroupOrdersModel.getInstance().getGroupOrdersEntity().getGroups());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.del)
    public void clickDel(View v) {
        if (!ClickThrottleUtils.isFastClick(350L))
            playExitAnimation();
    }

    /**
     * Animates the first child of the window's content frame, which is the root of the inflated
     * layout, rather than the window itself.
     */
    public void playEnterAnimation() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setAnimation(AnimationFactory.createEnterAnimation());
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(AnimationFactory.createEnterAnimation());
    }

    /**
     * 设置动画
     */
    public void playExitAnimation() {
        Animation animation = AnimationFactory.createExitAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Finishing here keeps the activity on screen until the exit animation has completed.
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setAnimation(animation);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press that passes the throttle is consumed by returning true, so the default
        // handling cannot close the activity before the animation ends. Other keys, and back
        // presses rejected by the throttle, go to the default handling.
        if (!ClickThrottleUtils.isFastClick(350L) && keyCode == KeyEvent.KEYCODE_BACK) {
            playExitAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
