package com.obvelia.base.mvp;

/**
 * The screen side of a presenter: its content, or in its place the error page (with a retry) or
 * the empty page (screens without those pages keep their content).
 */
public interface BaseView {

    void showContent();

    default void showError(Throwable error) {
    }

    default void showEmpty() {
    }
}
