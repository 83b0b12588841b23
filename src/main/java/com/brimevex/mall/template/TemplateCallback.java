package com.brimevex.mall.template;

import com.base.reactview.ReactBean;

/**
 * Receives a template's dismissal and each ReactBean message it passes on.
 */
public interface TemplateCallback {

    void onDismiss();

    void onReactMessage(ReactBean reactBean);
}
