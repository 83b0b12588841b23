package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 首页广告: an item of its response's data, parsed by Gson; no field of it is read by the app.
 */
public class HomeAdsEntity implements Serializable {
}
