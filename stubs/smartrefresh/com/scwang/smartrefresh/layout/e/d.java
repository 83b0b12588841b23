/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central). The app calls it both
 * by its real names and by the obfuscated ones of a shrunk build (a.j, a.g, e.d, ...); this replacement has
 * the members as the callers call them.
 */
package com.scwang.smartrefresh.layout.e;

/** OnRefreshLoadMoreListener. */
public interface d extends c_2, a_2 {
}
