package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 首页频道: an item of its response's data, parsed by Gson; no field of it is read by the app.
 */
public class HomeChannerEntity implements Serializable {
}
