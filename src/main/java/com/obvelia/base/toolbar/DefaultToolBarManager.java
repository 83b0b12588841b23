/*
 * Default ToolBarManager that replaces a Toolbar's children with the view_toolbar layout and
 * manages a back button, a title, up to two left slots and two right slots. attach must run first:
 * it inflates the layout, looks up every view and decides the slot lists from the config. Each
 * looked-up view gets this object as its click listener, and onClick dispatches by view id through
 * the listeners map, so swapping a handler never touches the views. Add and remove calls edit the
 * item lists, after which a refresh reassigns items to slots in order.
 */
package com.obvelia.base.toolbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DisplayUtils;
import com.obvelia.base.ToolBarActivity;
import com.obvelia.base.annonation.ToolBar;

import java.util.ArrayList;

public class DefaultToolBarManager implements View.OnClickListener, ToolBarActivity.ToolBarManager  {

    private Activity activity;
    private Toolbar toolbar;
    private ToolBar config;

    /**
     * Click handlers keyed by view id; onClick does nothing for an id with no entry.
     */
    private SparseArray<OnClickListener> listeners = new SparseArray<>(8);
    /**
     * inflate with attachToRoot true returns the toolbar itself, so findView searches the whole
     * toolbar.
     */
    private View rootView;

    /**
     * The added entries in order; the leftIds list holds the slot view ids they map onto by
     * position.
     */
    private ArrayList<ToolBarItem> leftItems = new ArrayList<>();
    private ArrayList<Integer> leftIds = new ArrayList<>();
    /**
     * Back, title and fixed slot views, set in attach and null before it.
     */
    AppCompatImageButton backButton;
    AppCompatTextView backText;
    AppCompatTextView titleText;
    AppCompatTextView leftText1;
    AppCompatTextView leftText2;

    private ArrayList<ToolBarItem> rightItems = new ArrayList<>();
    private ArrayList<Integer> rightIds = new ArrayList<>();
    AppCompatTextView rightText1;
    AppCompatTextView rightText2;


    @Override
    public void attach(Activity activity, Toolbar toolbar, ToolBar config) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.config = config;

        // A zero bg keeps the toolbar's existing background.
        final int bg = config.bg();
        if (bg != 0) {
            toolbar.setBackgroundResource(bg);
        }

        // Clears old children, the built-in title and the content insets before inflating, so the
        // custom layout fills the toolbar without insets.
        toolbar.removeAllViews();
        toolbar.setTitle("");
        toolbar.setContentInsetsAbsolute(0, 0);

        rootView = LayoutInflater.from(activity)
                .inflate(R.layout.view_toolbar, toolbar, true);

        // 此处要注意顺序，代表着优先级 left1 > left2
        leftIds.add(R.id.toolbar_left1);
        // Both right slots always exist; the second left slot is added only at the end of attach,
        // and only when no back button is shown.
        rightIds.add(R.id.toolbar_right1);
        rightIds.add(R.id.toolbar_right2);


        // Each findView also routes the view's clicks through onClick, so the back and title views
        // take clicks too.
        this.backButton = findView(R.id.toolbar_backicon);
        this.backText = findView(R.id.toolbar_backtxt);
        this.titleText = findView(R.id.toolbar_title);
        this.leftText1 = findView(R.id.toolbar_left1);
        this.leftText2 = findView(R.id.toolbar_left2);
        this.rightText1 = findView(R.id.toolbar_right1);
        this.rightText2 = findView(R.id.toolbar_right2);
        // txtColor is a colour resource id; Context.getColor exists from API 23, and earlier
        // versions use the Resources overload.
        int txtColor = config.txtColor();
        if (txtColor != 0) {
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = activity.getColor(txtColor);
            } else {
                color = activity.getResources().getColor(txtColor);
            }
            setTxtColor(color);
        }

        String value = config.title();
        // An empty title falls back to the app_name string.
        if (TextUtils.isEmpty(value)) {
            value = activity.getString(R.string.app_name);
        }
        this.titleText.setText(value);
        if (config.needBack()) {
            int backIcon = config.backIcon();
            // A zero backIcon falls back to back_selector.
            if (backIcon == 0) {
                backIcon = R.drawable.back_selector;
            }
            final Drawable drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = activity.getDrawable(backIcon);
            } else {
                drawable = activity.getResources().getDrawable(backIcon);
            }
            showBack(drawable,
                    config.backValue());
            // By default, back finishes the activity. setBackListener replaces this.
            setBackListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            if (config.backIcon() != 0)
                backButton.setImageResource(config.backIcon());
        } else {
            // Without a back button the left side gets room for a second slot: needBack false
            // gives leftIds [left1, left2], so two left items fit, while needBack true keeps only
            // [left1].
            leftIds.add(R.id.toolbar_left2);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void showBack(Drawable icon, CharSequence value) {
        // A null icon keeps the image already on the button.
        if (icon != null) {
            backButton.setImageDrawable(icon);
        }
        backButton.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);
        backText.setText(config.backValue());
    }

    @Override
    public void setBackListener(OnClickListener listener) {
        // One listener serves both back views and replaces the finish() listener that attach
        // installs.
        listeners.put(R.id.toolbar_backicon, listener);
        listeners.put(R.id.toolbar_backtxt, listener);
    }

    private void refreshLeft() {
        // Slot i shows item i, and slots past the item count are hidden. Each slot's old listener
        // is dropped first, so a hidden slot never fires a stale handler. Example: items [A, B]
        // followed by removeLeft(0) leave [B], which moves into left1 while left2 is hidden.
        int count = leftItems.size();
        for (int i = 0; i < leftIds.size(); i++) {
            int id = leftIds.get(i);
            listeners.remove(id);
            AppCompatTextView v2 = findView(id);
            if (i < count) {
                ToolBarItem item = leftItems.get(i);
                v2.setVisibility(View.VISIBLE);
                v2.setText("");
                // An icon is drawn as the view's background with empty text; otherwise the text is
                // shown and any earlier icon background is cleared.
                if (item.icon != null) {
                    v2.setBackgroundDrawable(item.icon);
                    v2.setText("");
                } else {
                    v2.setText( item.text);
                    v2.setBackgroundDrawable(null);
                }
                listeners.put(id, item.listener);
            } else {
                v2.setVisibility(View.GONE);
            }
        }
    }

    private void refreshRight() {
        // Same slot assignment as refreshLeft, over the two right slots.
        int count = rightItems.size();
        for (int i = 0; i < rightIds.size(); i++) {
            int id = rightIds.get(i);
            listeners.remove(id);
            AppCompatTextView v2 = findView(id);
            if (i < count) {
                ToolBarItem item = rightItems.get(i);
                v2.setVisibility(View.VISIBLE);
                v2.setText("");
                if (item.icon != null) {
                    v2.setBackgroundDrawable(item.icon);
                    v2.setText("");
                } else {
                    v2.setText(item.text);
                    v2.setBackgroundDrawable(null);
                }
                listeners.put(id, item.listener);
            } else {
                v2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addLeftIcon(Drawable icon, OnClickListener listener) {
        // Capacity matches the slot count, two or one with a back button. Example: with needBack
        // true and one item already added, this call is logged and ignored.
        if (leftItems.size() >= 2 || (config.needBack() &&
                leftItems.size() >= 1)) {
            Log.w("MToolManager", "左侧空间有限，暂时不接客");
            return;
        }
        ToolBarItem item = new ToolBarItem(icon, null, listener);
        leftItems.add(item);

        refreshLeft();
    }

    @Override
    public void addLeftText(CharSequence text, OnClickListener listener) {
        if (leftItems.size() >= 2 || (config.needBack() &&
                leftItems.size() >= 1)) {
            Log.w("MToolManager", "左侧空间有限，暂时不接客");
            return;
        }
        ToolBarItem item = new ToolBarItem(null, text, listener);
        leftItems.add(item);
        refreshLeft();
    }

    @Override
    public void addRightIcon(Drawable icon, OnClickListener listener) {
        // There are two right slots, so a third add is logged and ignored.
        if (rightItems.size() >= 2) {
            Log.w("MToolManager", "右侧空间有限，暂时不接客");
            return;
        }
        ToolBarItem item = new ToolBarItem(icon, null, listener);
        rightItems.add(item);
        refreshRight();
    }

    @Override
    public void addRightText(CharSequence text, OnClickListener listener) {
        if (rightItems.size() >= 2) {
            Log.w("MToolManager", "右侧空间有限，暂时不接客");
            return;
        }
        ToolBarItem item = new ToolBarItem(null, text, listener);
        rightItems.add(item);
        refreshRight();
    }

    @Override
    public void removeLeft(int index) {
        // ArrayList.remove(int) throws on an out-of-range index; later items shift down by one and
        // refreshLeft redraws them.
        leftItems.remove(index);
        refreshLeft();
    }

    @Override
    public void removeRight(int index) {
        rightItems.remove(index);
        refreshRight();
    }

    @Override
    public void setTxtColor(@ColorInt int colorId) {
        // Takes a colour int, not a resource id; the back icon is an image and is not tinted.
        backText.setTextColor(colorId);
        titleText.setTextColor(colorId);
        leftText1.setTextColor(colorId);
        leftText2.setTextColor(colorId);
        rightText1.setTextColor(colorId);
        rightText2.setTextColor(colorId);

    }

    @Override
    public void setRightTxtColor(int id) {
        // Only the first right slot is changed.
        rightText1.setTextColor(id);
    }

    @Override
    public void setRightTxtSize(int textSize) {
        // textSize is read as sp.
        rightText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void setRightTxtBg(int drawable, int w, int h, int rightMargin) {
        // The cast holds only when toolbar_right1's parent hands out Toolbar.LayoutParams; dpToPx
        // converts all three sizes, and the background comes from a resource id.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rightText1.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(w);
        layoutParams.height = DisplayUtils.dpToPx(h);
        layoutParams.rightMargin = DisplayUtils.dpToPx(rightMargin);
        rightText1.setBackgroundResource(drawable);
        rightText1.setLayoutParams(layoutParams);
    }

    @Override
    public void setBg(int bg) {
        // Unlike the config bg in attach, a zero here goes straight to setBackgroundResource,
        // which clears the background.
        toolbar.setBackgroundResource(bg);
    }


    public <T extends View> T findView(int id) {
        // Requires rootView from attach, and throws NullPointerException when the id is not in the
        // inflated layout; the cast to T is unchecked.
        View view = rootView.findViewById(id);
        view.setOnClickListener(this);
        return (T) view;
    }

    @Override
    public void onClick(View v) {
        // Views with no registered listener, such as the title, ignore clicks.
        OnClickListener listener = listeners.get(v.getId());
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
