package com.brimevex.mall.view.title.listener;

/**
 * A title bar button was tapped.
 */
public interface TitleClickListener {
    void onClick();
}
