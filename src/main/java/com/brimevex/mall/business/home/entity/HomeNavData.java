/*
 * Wrapper holding a list of HomeNavEntity items; it has no logic of its own.
 */
package com.brimevex.mall.business.home.entity;

import java.util.List;

public class HomeNavData {
    public List<HomeNavEntity> items;
}
