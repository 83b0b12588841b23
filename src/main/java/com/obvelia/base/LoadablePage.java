package com.obvelia.base;

/**
 * A page that loads its own data.
 */
public interface LoadablePage {

    void loadData();
}
