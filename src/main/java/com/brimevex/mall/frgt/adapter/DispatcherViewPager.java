/*
 * ViewPager that shares vertical scrolling between a page's RecyclerView and an outer scrollable
 * part reached through ScrollCallback. In consume it lets the callback take part of the list's
 * pending dy first and reports the amount taken in consumed[1]. When scrolling stops it tells the
 * callback whether the outer part may scroll. Horizontal swipes over a banner with one page or
 * fewer are not claimed by the banner.
 */
package com.brimevex.mall.frgt.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.view.FixedViewPager;
import com.youth.banner.MTBanner;

/*******
 * 支持列表滚动与外部滚动协同处理的 ViewPager
 */
public class DispatcherViewPager extends FixedViewPager implements ConsumerDelegate {

    /**
     * Without a listener, consume and onStopScroll do nothing.
     */
    private ScrollCallback listener;
    /*******
     * 记录上一次list的top
     */
    private int lastTop;
    /**
     * Reused by every consume call to hold the list's on-screen bounds.
     */
    private Rect visibleRect = new Rect();

    protected DispatcherViewPager() {
        super(null, null);
    }

    public DispatcherViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof MTBanner) {
            // A banner counts as horizontally scrollable only with more than one page, so a
            // single-page banner lets the pager swipe.
            return ((MTBanner) v).getCount() > 1;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void onStopScroll(@NonNull View target, int state) {
        if (target instanceof RecyclerView && null != listener) {
            int scrollOffset = ((RecyclerView) target).computeVerticalScrollOffset();
            // Outer scrolling is allowed unless the list can still scroll up and is over 10 px
            // into its content: offset 4 allows it, offset 30 with room above does not.
            boolean scrollable = !(target.canScrollVertically(-1) && scrollOffset > 10);
            LogUtils2.log("dispatcher_vp", "onStop Scroller [" + target + "," + state + "," + scrollOffset + "," + scrollable + "]");
            listener.setScrollable(scrollable);
        }
    }

    @Override
    public void consume(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Mostly horizontal moves are left alone: dx 30 with dy 10 returns here, dx 15 with dy 10
        // does not.
        if (Math.abs(dx) > Math.abs(dy) * 2) {
            return;
        }
        if (target instanceof RecyclerView && null != listener) {
            target.getGlobalVisibleRect(visibleRect);
            int diffOffset = 0;
            // diffOffset is how far the list moved on screen since the last event; lastTop 0 means
            // no previous value, so no correction. Example: top 300 then 280 gives -20, so dy 15
            // becomes 35.
            if (lastTop != 0) {
                diffOffset = visibleRect.top - lastTop;
            }

            //记录上一次的top
            lastTop = visibleRect.top;
            //对dy进行矫正
            dy = dy - diffOffset;
            // Within 10 px of the top counts as at the top.
            boolean listScrollTop = ((RecyclerView) target).computeVerticalScrollOffset() <= 10;
            int scrollOffset = listener.getScrollOffset();
            //判断滑动意图(手势向上滑动,向下滑动)
            if (dy > 0) {
                //dy 向上滑动>0
                if (scrollOffset != -1) {
                    // Reached only when getScrollOffset is not -1; the callback gets -dy and
                    // returns the negated amount it took, which is flipped back and, with
                    // diffOffset added, written to consumed[1].
                    int scroll = -listener.consumeScroll(-dy);
                    if (scroll != 0) {
                        consumed[1] = scroll + diffOffset;
                    }
                }
            } else if (dy < 0) {
                //dy 向下滑动<0, 仅在列表处于顶部时处理
                if (listScrollTop) {
                    // Downward moves go to the outer part only while the list is at its top;
                    // otherwise consumed is left untouched and the list scrolls itself.
                    int scroll = -listener.consumeScroll(-dy);
                    if (scroll != 0) {
                        consumed[1] = scroll + diffOffset;
                    }
                }
            }
        }
    }



    /*****
     * 设置滚动协同监听
     */
    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }

    /**
     * getScrollOffset returning -1 makes consume skip upward scroll handling.
     */
    public interface ScrollCallback {
        int getScrollOffset();

        /*****
         * @param scrollY 待消费的滚动距离
         * @return 已消费的距离
         */
        int consumeScroll(int scrollY);

        void setScrollable(boolean scrollable);
    }

}
