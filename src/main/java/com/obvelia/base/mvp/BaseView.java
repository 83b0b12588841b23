package com.obvelia.base.mvp;

/**
 * The screen side of a presenter.
 */
public interface BaseView {

    void showContent();
}
