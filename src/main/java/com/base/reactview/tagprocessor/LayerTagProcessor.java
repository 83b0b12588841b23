/*
 * Provides a CornerView for layer tags. updateView is empty, so this processor applies nothing
 * from the bean after creation.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.corner.CornerView;
import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;

public class LayerTagProcessor implements TagProcessor<View> {
    @Override
    public View generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        return new CornerView(context);
    }

    @Override
    public void updateView(@NonNull View returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
    }
}
