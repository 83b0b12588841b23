/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central). The app calls it both
 * by its real names and by the obfuscated ones of a shrunk build (a.j, a.g, e.d, ...); this replacement has
 * the members as the callers call them.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The refresh layout (real name); the obfuscated {@link j} members come with it. */
public interface RefreshLayout extends j {
    /** setOnRefreshLoadMoreListener */
    RefreshLayout b(OnRefreshLoadMoreListener listener);
}
