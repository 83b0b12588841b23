package com.brimevex.mall.main;

/**
 * A host activity that tells whether its main (home) tab fragment is the one on screen.
 */
public interface MainFragmentHost {
    boolean isShowMainFragment();
}
