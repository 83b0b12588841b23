package com.brimevex.mall.view.skin;

import com.brimevex.mall.business.common.response.HomeSkin;

/**
 * A run of list rows (start..end, end -1 for "to the end of the list") that share one skin.
 */
public class SkinRange {
    public final int start;
    public final int end;
    public HomeSkin skin;

    public SkinRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
