/*
 * Replaces one view in its parent with another at the same index and with the same layout
 * parameters, and can put the original back. Parent, index and parameters are captured once in the
 * constructor, so later moves of the original are not seen.
 */
package com.obvelia.base.status;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * View替换辅助类.
 *
 */
public class ViewReplacer {

    Context context;
    /**
     * parent view
     */
    private ViewGroup parentView;

    /**
     * origin View
     */
    private View originalView;

    /**
     * index of the original view
     */
    private int childIndex;

    /**
     * layoutParams of the original view
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * 替换后的View
     */
    private View replacementView;

    private boolean replaced = false;


    /**
     * 构造函数
     *
     * @param originalView 替换的view
     */
    public ViewReplacer(View originalView) {
        context=originalView.getContext();
        this.originalView = originalView;
        saveOriginalPosition();
    }

    private void saveOriginalPosition() {
        // A view without a parent leaves parentView null, which makes replaceWith return false.
        parentView = (ViewGroup) originalView.getParent();
        if (parentView == null) {
            return;
        }
        layoutParams = originalView.getLayoutParams();
        childIndex = parentView.indexOfChild(originalView);
    }


    /**
     * 替换View
     *
     * @param replacementView 替换View
     * @return 是否替换成功
     */
    public boolean replaceWith(@NonNull View replacementView) {
        this.replacementView = replacementView;
        if (parentView == null) {
            return false;
        }

        // Removal is by the saved index, so whichever child sits at that index is the one removed.
        parentView.removeViewAt(childIndex);
        parentView.addView(this.replacementView, childIndex, layoutParams);

        replaced = true;

        return true;
    }

    /**
     * 手动恢复View
     */
    public void restore() {
        // Does nothing unless replaceWith has succeeded; it removes the child at the saved index
        // and re-adds the original there.
        if (!replaced) {
            return;
        }

        parentView.removeViewAt(childIndex);
        parentView.addView(originalView, childIndex, layoutParams);
    }

}
