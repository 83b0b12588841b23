package com.brimevex.mall.view.title;

/**
 * The title bar's content colours: DARK (dark text and icons on a light bar) or LIGHT (light on a dark bar).
 */
public enum ColorMode {
    DARK, LIGHT
}
