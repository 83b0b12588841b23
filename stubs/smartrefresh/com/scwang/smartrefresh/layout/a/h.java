/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central). The app calls it both
 * by its real names and by the obfuscated ones of a shrunk build (a.j, a.g, e.d, ...); this replacement has
 * the members as the callers call them.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

/** An internal view of the layout: header or footer (obfuscated RefreshInternal). */
public interface h {
    View getView();
}
