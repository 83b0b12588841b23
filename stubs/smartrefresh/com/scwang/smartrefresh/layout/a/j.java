/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central). The app calls it both
 * by its real names and by the obfuscated ones of a shrunk build (a.j, a.g, e.d, ...); this replacement has
 * the members as the callers call them.
 */
package com.scwang.smartrefresh.layout.a;

/** The refresh layout as seen by listeners and headers (obfuscated RefreshLayout). */
public interface j {
    /** finishRefresh */
    j m();

    /** finishLoadMore */
    j l();

    /** setEnableRefresh */
    j m(boolean enabled);

    /** setEnableLoadMore */
    j n(boolean enabled);

    /** the remaining switches: stored, no effect on the gestures */
    j i(boolean enabled);

    j k(boolean enabled);

    j f(boolean enabled);

    j l(boolean enabled);

    j j(boolean enabled);

    /** setOnRefreshLoadMoreListener */
    j b(com.scwang.smartrefresh.layout.e.d listener);

    /** setRefreshHeader */
    j b(g header);

    /** autoRefresh(delayed, duration, dragRate) */
    boolean a(int delayed, int duration, float dragRate);

    /** isRefreshing */
    boolean i();

    /** isEnableRefresh */
    boolean j();
}
