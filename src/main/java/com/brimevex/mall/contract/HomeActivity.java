package com.brimevex.mall.contract;

/**
 * Marks the app's home (main tab) activity. Callers test {@code activity instanceof HomeActivity} to keep it on
 * the stack, skip it in auto navigation and route home urls to it.
 */
public interface HomeActivity {
}
