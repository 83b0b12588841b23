/*
 * Keeps a set of row callbacks and calls restore on each when the list attaches to a window and
 * release on each when it detaches.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A RecyclerView whose rows can register to be told when the list is detached (release their resources) and
 * attached again (restore them).
 */
public class MtRecyclerView extends RecyclerView {
    /**
     * Calls follow registration order and a second registration of the same callback is ignored;
     * no method here removes one.
     */
    private final Set<RecycleCallback> callbacks = new LinkedHashSet<>();

    public interface RecycleCallback {
        void release();

        void restore();
    }

    public MtRecyclerView(Context context) {
        super(context);
    }

    public MtRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(RecycleCallback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (RecycleCallback callback : callbacks) {
            // Restore runs after RecyclerView's own attach handling.
            callback.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (RecycleCallback callback : callbacks) {
            // Release runs while the list is still attached, before RecyclerView's own detach
            // handling.
            callback.release();
        }
        super.onDetachedFromWindow();
    }
}
