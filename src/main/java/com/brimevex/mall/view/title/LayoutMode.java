package com.brimevex.mall.view.title;

/**
 * How the title bar sits over the page: NORMAL above it, IMMERSION over it (the page starts under the bar).
 */
public enum LayoutMode {
    NORMAL, IMMERSION
}
