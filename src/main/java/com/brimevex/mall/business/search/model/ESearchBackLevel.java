/*
 * Two int constants for how far search back navigation unwinds: both levels, or only the result
 * page.
 */
package com.brimevex.mall.business.search.model;

public @interface ESearchBackLevel {
    //两层回退
    int NORMAL = 0;
    //1只回退结果页
    int BACK_STACK_ONLY_RESTORE = 1;
}
