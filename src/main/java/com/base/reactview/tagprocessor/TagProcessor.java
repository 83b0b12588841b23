/*
 * Contract for tag handlers: generateView creates a view of type T for a tag, and updateView
 * applies a parsed bean to such a view.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;

public interface TagProcessor<T extends View> {
    T generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean);

    void updateView(@NonNull T returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean);
}
