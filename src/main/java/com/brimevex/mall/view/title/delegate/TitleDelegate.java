package com.brimevex.mall.view.title.delegate;

/**
 * Told by the title bar when the status bar text should turn light (true) or dark (false).
 */
public interface TitleDelegate {
    void changeStatusTextMode(boolean isLight);
}
