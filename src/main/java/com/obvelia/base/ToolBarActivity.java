/*
 * Activity base that, when its subclass carries @ToolBar, wraps the subclass's content inside a
 * layout holding a Toolbar and hands that Toolbar to a ToolBarManager. onCreate reads the
 * annotation before super.onCreate. The perSetContentView and onAssemble hooks swap the subclass
 * layout for LAYOUT_ID and put the saved content into the CONTENT frame. initToolBar attaches the
 * manager once super.onCreate has returned. The public toolbar methods only delegate to the
 * current manager, so they depend on attach having run. setTitleBar offers the same wiring for a
 * Toolbar that the subclass places in its own layout.
 */
package com.obvelia.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimevex.mall.app.R;
import com.obvelia.base.annonation.ToolBar;
import com.obvelia.base.toolbar.DefaultToolBarManager;

import java.lang.annotation.Annotation;

public class ToolBarActivity extends BaseActivity {

    private static final String TAG = "ToolBarActivity";

    /**
     * Wrapper layout used in place of the subclass layout; it must contain a TOOLBAR view and a
     * CONTENT FrameLayout, which initToolBar and assemble look up.
     */
    public static final int LAYOUT_ID = R.layout.base_activity_toobar;
    private static final int TOOLBAR_ID = R.id.TOOLBAR;

    private Toolbar toolBar;

    private ToolBar annotation;

    /**
     * The subclass's own content, saved by perSetContentView before LAYOUT_ID replaces it; in
     * assemble a non-zero tContentId wins over tContentView.
     */
    private View tContentView;
    private int tContentId;

    /**
     * A fresh DefaultToolBarManager for each activity; setToolbarManager replaces only
     * toolbarManager, and onDestroy clears both.
     */
    private ToolBarManager DEF_MANAGER = new DefaultToolBarManager();
    private ToolBarManager toolbarManager = DEF_MANAGER;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DEF_MANAGER = null;
        toolbarManager = null;
    }

    /**
     * @param manager
     */
    public void setToolbarManager(@NonNull ToolBarManager manager) {
        // A manager is attached only by initToolBar or setTitleBar, so one set after those have
        // run receives calls without ever being attached.
        this.toolbarManager = manager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Read before super.onCreate so that any base-class hook run from it, such as
        // perSetContentView, already sees the annotation; fitsSystemWindows is a base-class field.
        if (getClass().isAnnotationPresent(ToolBar.class)) {
            annotation = getClass().getAnnotation(ToolBar.class);
            if (annotation != null) {
                fitsSystemWindows = true;
            }
        }


        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, since findViewById can find TOOLBAR only once the wrapper
        // layout has been set.
        if (annotation != null) {
            initToolBar();
        }

    }

    @Override
    protected void perSetContentView() {
        super.perSetContentView();

        // Saves the subclass's layout id and view, then points the base fields at LAYOUT_ID so the
        // wrapper is what gets set; assemble later puts the saved content back inside it.
        if (annotation != null) {
            tContentId = contentLayout;
            tContentView = contentView;

            contentView = null;
            contentLayout = LAYOUT_ID;
        }
    }

    @Override
    protected void onAssemble() {
        super.onAssemble();
        if (annotation != null) {
            assemble();
        }
    }


    private void assemble() {
        // With neither a saved id nor a saved view, the CONTENT frame stays empty; a saved view is
        // added filling the frame.
        FrameLayout frameContent = (FrameLayout) findViewById(R.id.CONTENT);
        if (tContentId != 0) {
            getLayoutInflater().inflate(tContentId, frameContent, true);
        } else if (tContentView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            frameContent.addView(tContentView, params);
        }
    }

    /**
     * 设置返回按钮
     *
     * @param resId
     * @param tip
     */
    public void needBack(@DrawableRes int resId, CharSequence tip) {
        final Drawable drawable;
        // Context.getDrawable(int) exists from API 21; older versions fall back to the Resources
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = this.getDrawable(resId);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        // The default manager shows the back views and applies the drawable only when it is not
        // null.
        toolbarManager.showBack(drawable, tip);
    }

    public void setBackListener(View.OnClickListener mClickListener) {
        // In the default manager this listener serves both back views and replaces the finish()
        // listener that attach installs.
        toolbarManager.setBackListener(mClickListener);
    }

    /**
     * @param resId
     * @param clickListener
     */
    public void addToolBarLeft(@DrawableRes int resId, View.OnClickListener clickListener) {
        final Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = this.getDrawable(resId);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        toolbarManager.addLeftIcon(drawable, clickListener);
    }

    public void addToolBarRight(@DrawableRes int resId, View.OnClickListener clickListener) {
        final Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = this.getDrawable(resId);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        toolbarManager.addRightIcon(drawable, clickListener);
    }


    public void addToolBarRight(CharSequence value, View.OnClickListener clickListener) {
        // The default manager keeps at most two right items; any further add is logged and
        // dropped.
        toolbarManager.addRightText(value, clickListener);
    }

    public void addToolBarLeft(CharSequence value, View.OnClickListener clickListener) {
        // Left capacity in the default manager is two, or one when the config asks for a back
        // button.
        toolbarManager.addLeftText(value, clickListener);
    }

    /**
     * 移除左侧控件
     *
     * @param index
     */
    public void removeToolBarLeft(int index) {
        // The index counts items added on that side, not slots; the remaining items shift down and
        // are redrawn, and an out-of-range index makes ArrayList.remove throw.
        toolbarManager.removeLeft(index);
    }

    public void setToolBarTxtColor(@ColorInt int colorId) {
        // Expects a resolved colour int, not a resource id; the default manager applies it to the
        // back, title and all slot texts.
        toolbarManager.setTxtColor(colorId);
    }

    public void setToolBarRightTxtColor(@ColorInt int colorId) {
        // Affects only the first right slot in the default manager.
        toolbarManager.setRightTxtColor(colorId);
    }

    public void setToolBarRightTxtBg(int drawable, int w, int h, int rightMargin) {
        // w, h and rightMargin go through DisplayUtils.dpToPx, and drawable is a resource id; only
        // the first right slot changes.
        toolbarManager.setRightTxtBg(drawable, w, h, rightMargin);
    }

    public void setToolBarRightTxtSize(int textSize) {
        // The size is applied in sp, and only to the first right slot.
        toolbarManager.setRightTxtSize(textSize);
    }


    public void setToolBarBg(@DrawableRes int resId) {
        toolbarManager.setBg(resId);
    }

    /**
     * 移除右侧控件
     *
     * @param index
     */
    public void removeToolBarRight(int index) {
        toolbarManager.removeRight(index);
    }

    /**
     * 设置标题
     *
     * @param tip
     */
    public void setToolBarTitle(CharSequence tip) {
        toolbarManager.setTitle(tip);
    }

    /**
     * 当 layout 中已经集成 Toolbar 的时候，可以调用此方法将 Toolbar 实例传入
     *
     * @param toolBar
     */
    public void setTitleBar(Toolbar toolBar) {
        // For a Toolbar already in the subclass layout: with no @ToolBar on the class, a default
        // config is built with needBack false and an empty title, so the default manager shows the
        // app name and keeps two left slots.
        this.toolBar = toolBar;
        if (annotation == null) {
            annotation = new ToolBar() {
                @Override
                public Class<? extends Annotation> annotationType() {
                    return ToolBar.class;
                }

                @Override
                public int backIcon() {
                    return R.drawable.back_selector;
                }

                @Override
                public String backValue() {
                    return "返回";
                }

                @Override
                public int bg() {
                    return 0;
                }

                @Override
                public boolean needBack() {
                    return false;
                }

                @Override
                public String title() {
                    return "";
                }

                @Override
                public int txtColor() {
                    return 0;
                }
            };
        }

        // These are the same two steps as in initToolBar: attach, then register the toolbar as the
        // support action bar.
        toolbarManager.attach(this, this.toolBar, annotation);
        setSupportActionBar(this.toolBar);
    }

    private void initToolBar() {
        // Without a TOOLBAR view it logs a warning and returns, leaving the manager unattached.
        toolBar = findViewById(TOOLBAR_ID);

        if (toolBar == null) {
            Log.w(TAG, "布局layout 中不含有 toolBar 或者 toolBar id ！= R.id.TOOLBAR");
            return;
        }
        toolbarManager.attach(this, toolBar, annotation);
        setSupportActionBar(toolBar);

    }


    /**
     * Strategy behind every public toolbar method of the activity; attach receives the toolbar and
     * its config, and in DefaultToolBarManager every other method relies on views looked up there.
     */
    public interface ToolBarManager {
        void attach(Activity activity, Toolbar toolbar, ToolBar config);

        // 设置标题头
        void setTitle(CharSequence title);

        void showBack(Drawable icon, CharSequence value);

        void setBackListener(View.OnClickListener listener);

        void addLeftIcon(Drawable icon, View.OnClickListener listener);

        /**
         * 添加 Text 到左边
         *
         * @param text
         */
        void addLeftText(CharSequence text, View.OnClickListener listener);

        // 添加icon到右边
        void addRightIcon(Drawable icon, View.OnClickListener listener);

        // 添加 Text 到右边
        void addRightText(CharSequence text, View.OnClickListener listener);

        void removeLeft(int index);

        void removeRight(int index);

        /**
         * Takes a colour int, whereas ToolBar.txtColor holds a colour resource id.
         */
        void setTxtColor(@ColorInt int colorId);

        void setRightTxtColor(int colorId);

        void setRightTxtSize(int textSize);

        void setRightTxtBg(int drawable, int w, int h, int rightMargin);

        void setBg(int resId);

    }


}
