package com.brimevex.mall.view.skin;

import java.util.List;

/**
 * Told the skin ranges found while a page's bricks were turned into rows.
 */
public interface SkinCallback {
    void onRangesReady(List<SkinRange> ranges);
}
