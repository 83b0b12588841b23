// Stand-in for Youth Banner (com.youth.banner, not served by Maven Central), with the obfuscated
// members as the callers use them: a(int) the autoplay delay in ms (values under 100 are taken as
// the indicator style), a(boolean) autoplay, a(boolean, int) shows the indicator that many dp
// above the bottom, b(int) banner style, a(ImageLoader) / a(List titles) / a(OnBannerListener)
// set up, b(List) shows the pages (image urls or BannerData), b() / c() start / stop autoplay,
// a(view, view, params) lays an extra view over the pages.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.a.c_2;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RatioViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> items = new ArrayList<>();
    private List<?> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private c_2 pageSelectedListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View videoView;
    private int delay = 2000;
    /**
     * Starts false, so pages only turn after a(true) is called, whereas Youth Banner has autoplay
     * on by default.
     */
    private boolean autoPlay;
    private boolean playing;
    /**
     * Stored but never read: this stub always draws plain dots and never shows the titles, whereas
     * Youth Banner picks a dot, number or title indicator by its banner style.
     */
    private int style;
    private int resId;
    private int imageW;
    private int imageH;

    /**
     * Keeps turning pages while the user drags, since this stub does not pause on touch, whereas
     * Youth Banner stops autoplay on touch down and starts it again when the touch ends.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (playing && getCount() > 1) {
                // The modulo wraps the last page straight back to page 0, so the pager scrolls
                // backwards across all pages, unlike Youth Banner, which adds a copy page at each
                // end so every turn scrolls forward; with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getCount());
                handler.postDelayed(this, delay);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new RatioViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (pageSelectedListener != null) {
                    pageSelectedListener.OnPageSelected(position);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner a(int value) {
        if (value >= 100) {
            delay = value;
        } else {
            style = value;
        }
        return this;
    }

    public Banner a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner a(boolean showIndicator, int bottomMarginDp) {
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
        ((LayoutParams) indicator.getLayoutParams()).bottomMargin = dp(bottomMarginDp);
        indicator.requestLayout();
        return this;
    }

    public Banner b(int style) {
        this.style = style;
        return this;
    }

    public Banner a(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner a(List<?> titles) {
        this.titles = titles == null ? new ArrayList<>() : titles;
        return this;
    }

    public Banner a(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void a(View extra, View extraCopy, ViewGroup.LayoutParams params) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        if (params instanceof MarginLayoutParams) {
            lp.bottomMargin = ((MarginLayoutParams) params).bottomMargin;
        }
        addView(extra, lp);
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setImageW(int w) {
        this.imageW = w;
    }

    public void setImageH(int h) {
        this.imageH = h;
    }

    public void setVideoView(View view) {
        this.videoView = view;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPageSelectedListener(c_2 listener) {
        this.pageSelectedListener = listener;
    }

    public RatioViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayout getLayoutIndicator() {
        return indicator;
    }

    public int getCount() {
        return items.size();
    }

    public void setCurrentItem(int position) {
        if (position >= 0 && position < getCount()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /** Shows the pages: image urls, or BannerData (type 1 pages show the video view). */
    public Banner b(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        viewPager.setAdapter(new Pages());
        buildDots();
        if (autoPlay) {
            b();
        }
        return this;
    }

    public void b() {
        c();
        if (autoPlay && getCount() > 1) {
            playing = true;
            handler.postDelayed(next, delay);
        }
    }

    public void c() {
        playing = false;
        handler.removeCallbacks(next);
    }

    public void startAutoPlay() {
        b();
    }

    public void stopAutoPlay() {
        c();
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (getCount() <= 1) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Object item = items.get(position);
            View page;
            if (item instanceof BannerData && ((BannerData) item).type == 1 && videoView != null) {
                if (videoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                page = videoView;
            } else {
                Object path = item instanceof BannerData ? ((BannerData) item).url : item;
                ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), path, imageView, resId, imageW, null);
                } else if (resId != 0) {
                    imageView.setImageResource(resId);
                }
                page = imageView;
            }
            page.setOnClickListener(v -> {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(position);
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
