/*
 * Builds its whole UI in code from the config that MNImageBrowser.show left in currentConfig: a
 * black FrameLayout holding a ViewPager, with a white page-number TextView near the bottom. The
 * adapter creates pages on demand, has the config's engine load each page's url, and wires tap and
 * long press to the config's listeners. Page changes update the "n/total" text and notify
 * onPageChangeListener, and finish applies the configured exit animation.
 */
package com.brinotia.imui.imagebrowser;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.imui.imagebrowser.model.ImageBrowserConfig;

/**
 * The image browser's screen: the images on black, one page each, the page number under them; a
 * tap on an image closes it.
 */
public class MNImageBrowserActivity extends Activity {

    /**
     * The same object MNImageBrowser holds. It stays null only when onCreate found no config.
     */
    private ImageBrowserConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.currentConfig;
        // With no pending config there is nothing to show, so the activity closes at once. Because
        // config is null, finish then skips the exit animation.
        if (config == null) {
            finish();
            return;
        }
        if (config.fullScreenMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Screenorientation_Default requests nothing and leaves the activity's orientation as it
        // is.
        if (config.screenOrientationType == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config.screenOrientationType == ImageBrowserConfig.ScreenOrientationType.Screenorientation_Landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels; on a screen with density 2.0 this is 48px.
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        // A single image gets no indicator, and neither does an explicit hide. For example, one
        // image shows nothing, while two show "1/2".
        indicator.setVisibility(config.indicatorHide || config.imageList.size() < 2 ? View.GONE : View.VISIBLE);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
                final ImageView imageView = new ImageView(MNImageBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(imageView);
                View progressView = null;
                // A progress view exists only when a layout id was set. Otherwise the engine
                // receives null, which GlideImageEngine checks for.
                if (config.customProgressViewLayoutID != 0) {
                    progressView = LayoutInflater.from(MNImageBrowserActivity.this).inflate(config.customProgressViewLayoutID, page, false);
                    page.addView(progressView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                final String url = config.imageList.get(position);
                config.imageEngine.loadImage(MNImageBrowserActivity.this, url, imageView, progressView);
                // A tap always closes the browser, after the optional listener has seen the page's
                // position and url.
                imageView.setOnClickListener(v -> {
                    if (config.onClickListener != null) {
                        config.onClickListener.onClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                    finish();
                });
                imageView.setOnLongClickListener(v -> {
                    if (config.onLongClickListener != null) {
                        config.onLongClickListener.onLongClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                    // Returning true consumes the long press, so it does not also fire the tap
                    // that would close the browser.
                    return true;
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view itself is the key object returned by instantiateItem, which is why
                // isViewFromObject compares identity.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + config.imageList.size());
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        // Clamps the requested start into the list. With 3 images, 5 becomes 2 and -1 becomes 0.
        int current = Math.max(0, Math.min(config.currentPosition, config.imageList.size() - 1));
        viewPager.setCurrentItem(current);
        // onPageSelected does not fire when the start item is already 0, so the first text is
        // written here. For example, a start of 2 with 3 images shows "3/3".
        indicator.setText((current + 1) + "/" + config.imageList.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default close transition; 0
        // means none was set.
        if (config != null && config.activityExitAnime != 0) {
            overridePendingTransition(0, config.activityExitAnime);
        }
    }
}
