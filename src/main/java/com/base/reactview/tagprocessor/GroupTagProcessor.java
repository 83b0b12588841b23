/*
 * Handles a nested group. It creates a plain ReactView and, on each update, hands the parsed bean
 * to that view so the view builds its own content.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;

public class GroupTagProcessor implements TagProcessor<ReactView> {
    @Override
    public ReactView generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        return new ReactView(context);
    }

    @Override
    public void updateView(@NonNull ReactView returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        returnTypeView.update(parsedReactBean);
    }
}
