package com.brimevex.mall.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A page that shows one of four views by its {@link STATE}: loading, error, no data, or the content
 * ("success") view. The loading, error and no-data views come from the layouts given to the constructor.
 */
public abstract class LoadingPager extends FrameLayout {

    public enum STATE {
        LOADING, ERROR, NODATA, SUCCEED
    }

    private final View loadingView;
    private final View errorView;
    private final View noDataView;
    private View successView;
    private STATE state = STATE.LOADING;

    public LoadingPager(@NonNull Context context, int loadingLayoutId, int errorLayoutId, int noDataLayoutId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(loadingLayoutId, this, false);
        errorView = inflater.inflate(errorLayoutId, this, false);
        noDataView = inflater.inflate(noDataLayoutId, this, false);
        addView(loadingView);
        addView(errorView);
        addView(noDataView);
    }

    /** The content view; null when it is set later through setSuccessView. */
    protected abstract View createContentView();

    /** Starts loading the page's data. */
    protected abstract void onLoad();

    /** Whether the content can show at once from cached data. */
    protected abstract boolean hasCacheData();

    /** Shows the content when there is cached data, else the loading view. */
    public void initState() {
        if (successView == null) {
            View content = createContentView();
            if (content != null) {
                setSuccessView(content);
            }
        }
        setState(hasCacheData() ? STATE.SUCCEED : STATE.LOADING);
    }

    /** Shows the loading view and loads again. */
    public void show() {
        setState(STATE.LOADING);
        onLoad();
    }

    public void setSuccessView(View view) {
        if (successView != null) {
            removeView(successView);
        }
        successView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage();
    }

    public void setState(STATE state) {
        this.state = state;
        showPage();
    }

    public STATE getState() {
        return state;
    }

    /** Whether the given state is the one on screen (SUCCEED needs a content view). */
    public boolean isShowingState(STATE state) {
        return this.state == state && (state != STATE.SUCCEED || successView != null);
    }

    public void setNoDataIcon(int resId) {
        ImageView icon = find(noDataView, ImageView.class);
        if (icon != null && resId != 0) {
            icon.setImageResource(resId);
        }
    }

    public void setNoDataText(String text) {
        TextView label = find(noDataView, TextView.class);
        if (label != null && !TextUtils.isEmpty(text)) {
            label.setText(text);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void showPage() {
        loadingView.setVisibility(state == STATE.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE.ERROR ? VISIBLE : GONE);
        noDataView.setVisibility(state == STATE.NODATA ? VISIBLE : GONE);
        if (successView != null) {
            successView.setVisibility(state == STATE.SUCCEED ? VISIBLE : GONE);
        }
    }
}
