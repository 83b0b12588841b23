/*
 * Pages through a list with optional wrap-around and auto-advance. With loop on and more than one
 * item, the adapter adds an extra page at each end: page 0 shows the last item and page size+1
 * shows the first. When scrolling settles on either extra page, the pager jumps without animation
 * to the matching real page. setCurrentItem and getCurrentItem translate between data indexes and
 * adapter pages, so callers work in data indexes. A posted runnable advances one page per interval
 * while the user is not touching and the pager is idle, and a scroller installed by reflection
 * fixes the animation length.
 */
package com.base.reactview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.base.corner.CornerViewPager;

import java.lang.reflect.Field;
import java.util.List;

public abstract class LoopViewPager<T> extends CornerViewPager {
    private boolean loop = true;
    private Field stateField;
    private List<T> data;
    private long autoInterval;
    private int scrollDuration = 800;

    public LoopViewPager(@NonNull Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        try {
            // Replaces ViewPager's private mScroller with the fixed-duration scroller. If
            // reflection fails, the pager keeps its default scroll timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            mScroller = new CustomDurationScroller(context);
            mScroller.setDuration(scrollDuration);
            field.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from DOWN through MOVE and cleared by any other action, such as UP or CANCEL. The
     * auto-advance runnable skips its step while this is set.
     */
    private boolean touched;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touched = true;
                break;
            default:
                touched = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads ViewPager's private scroll state by reflection and caches the Field. Any failure
     * returns 0, the value of SCROLL_STATE_IDLE.
     */
    public int getScrollState() {
        try {
            if (stateField == null) {
                stateField = ViewPager.class.getDeclaredField("mScrollState");
                stateField.setAccessible(true);
            }
            return stateField.getInt(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private CustomDurationScroller mScroller;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves a single pending runnable, even when setAutoInterval
        // already posted one.
        removeCallbacks(runnable);
        requestLayout();
        if (autoInterval > 0) {
            postDelayed(runnable, autoInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-advance while detached. It resumes on reattach if autoInterval is still
        // positive.
        removeCallbacks(runnable);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
        // mScroller stays null when the field lookup threw in the constructor.
        if (mScroller != null) {
            mScroller.setDuration(duration);
        }
    }

    public class CustomDurationScroller extends Scroller {
        private int mDuration;

        public CustomDurationScroller(Context context) {
            super(context);
        }

        public CustomDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public CustomDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A non-zero mDuration overrides the duration ViewPager asks for, so with 800 every
            // page change animates for 800 ms. A value of 0 keeps ViewPager's own timing.
            super.startScroll(startX, startY, dx, dy, mDuration == 0 ? duration : mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (mDuration == 0) {
                super.startScroll(startX, startY, dx, dy);
            } else {
                super.startScroll(startX, startY, dx, dy, mDuration);
            }

        }

        /**
         * Sets a fixed scroll duration; 0 keeps the requested duration.
         */
        public void setDuration(int duration) {
            mDuration = duration;
        }
    }

    private boolean loop() {
        // Looping needs at least two items. With one item or none, no extra pages exist and
        // indexes pass through unchanged.
        return loop && data != null && data.size() > 1;
    }

    /**
     * The interval is in milliseconds, as postDelayed expects. Zero or a negative value stops
     * auto-advance.
     */
    public void setAutoInterval(long interval) {
        this.autoInterval = interval;
        removeCallbacks(runnable);
        if (autoInterval > 0) {
            postDelayed(runnable, autoInterval);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (autoInterval > 0) {
                // Re-posts itself first, so a tick skipped for touch or scrolling still keeps the
                // cycle going.
                postDelayed(this, autoInterval);
            }
            if (!touched && getScrollState() == ViewPager.SCROLL_STATE_IDLE) {
                // Works on raw adapter pages. With three looped items the adapter has five pages,
                // so ticks go 1, 2, 3, 4 and the idle listener then moves 4 to 1. Without looping,
                // page 2 wraps to 0 through the modulo.
                int index = LoopViewPager.super.getCurrentItem();
                PagerAdapter adapter = getAdapter();
                int count;
                if (adapter == null || (count = adapter.getCount()) == 0) {
                    return;
                }
                int mod = 0;
                try {
                    mod = (index + 1) % count;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoopViewPager.super.setCurrentItem(mod, true);
            }
        }
    };

    @Override
    public void setCurrentItem(int item) {
        // Takes a data index. With looping it shifts past the leading extra page, so data index 0
        // lands on adapter page 1. A result beyond data.size() + 1 resets to 0.
        if (data != null) {
            if (loop()) {
                item = item + 1;
            }
            if (item > data.size() + 1) {
                item = 0;
            }
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (data != null) {
            if (loop()) {
                item = item + 1;
            }
            if (item > data.size() + 1) {
                item = 0;
            }
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // Maps the adapter page back to a data index, so an extra page reports the index of the
        // item it shows.
        return loopIndexTransform(super.getCurrentItem());
    }

    /**
     * Counts data items, not adapter pages.
     */
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    private ViewPager.OnPageChangeListener loopControlPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waits for idle so the jump off an extra page happens after the animation ends.
            // smoothScroll is false, and both pages show the same item, so the jump is not
            // visible.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (loop()) {
                    int item = LoopViewPager.super.getCurrentItem();
                    PagerAdapter adapter = getAdapter();
                    if (adapter == null)
                        return;
                    int count = adapter.getCount();
                    if (item == 0) {
                        LoopViewPager.super.setCurrentItem(count - 2, false);
                    } else if (item == count - 1) {
                        LoopViewPager.super.setCurrentItem(1, false);
                    }
                }
            }
        }
    };

    public abstract View generateView(T data, Context context, int index);

    /**
     * Page p maps to (p - 1) mod size, with page 0 wrapping to the last item. For three items,
     * pages 0 to 4 give 2, 0, 1, 2, 0.
     */
    public int loopIndexTransform(int index) {
        if (loop() && data != null) {
            int tmp = index - 1;
            if (tmp < 0) {
                tmp = tmp + data.size();
            }
            return tmp % data.size();
        }
        return index;
    }

    public void setItems(List<T> data) {
        setItems(data, loop);
    }

    public void setItems(List<T> data, boolean loop) {
        this.data = data;
        this.loop = loop;
        // The offscreen limit covers every adapter page, extras included, so all pages stay
        // instantiated.
        setOffscreenPageLimit(data == null ? 0 : data.size() + 2);
        setAdapter(new LoopAdapter<T>(data, loop) {
            @Override
            public View generateView(T data, int index) {
                return LoopViewPager.this.generateView(data, getContext(), index);
            }
        });
        // Removing first keeps the listener registered only once, however often setItems runs.
        removeOnPageChangeListener(loopControlPageChangeListener);
        addOnPageChangeListener(loopControlPageChangeListener);
        // Goes through the overridden setCurrentItem, so with looping this selects adapter page 1,
        // the first real item.
        setCurrentItem(0, false);
        // Restarts the auto-advance timer for the new data.
        removeCallbacks(runnable);
        if (autoInterval > 0) {
            postDelayed(runnable, autoInterval);
        }
    }

    /**
     * Keeps its own data reference and loop flag from setItems, and uses the same page-to-index
     * mapping as the pager.
     */
    private static abstract class LoopAdapter<T> extends PagerAdapter {
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        private List<T> data;
        private boolean loop;

        public LoopAdapter(List<T> data, boolean loop) {
            this.data = data;
            this.loop = loop;
        }

        public abstract View generateView(T data, int index);

        private boolean loop() {
            return loop && data != null && data.size() > 1;
        }

        @Override
        public int getCount() {
            int count = data == null ? 0 : data.size();
            return loop() ? count + 2 : count;
        }

        private SparseArrayCompat<View> views;

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Without data it returns a detached blank View that is not added to the container.
            if (data == null) return new View(container.getContext());
            int index = loopIndexTransform(position);
            if (views == null) {
                views = new SparseArrayCompat<>();
            }
            // Views are cached by adapter position, so each page's view is generated once and
            // reused after destroyItem. The two extra pages get their own views rather than
            // sharing those of the items they copy.
            View view = views.get(position);
            if (view == null) {
                view = generateView(data.get(index), index);
                views.put(position, view);
            }
            // A cached view may still sit in an old parent, and a View can have only one parent,
            // so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Takes the view out of the container but leaves it in the cache for reuse.
            container.removeView((View) object);
        }

        private int loopIndexTransform(int index) {
            if (loop() && data != null) {
                int tmp = index - 1;
                if (tmp < 0) {
                    tmp = tmp + data.size();
                }
                return tmp % data.size();
            }
            return index;
        }

    }
}
