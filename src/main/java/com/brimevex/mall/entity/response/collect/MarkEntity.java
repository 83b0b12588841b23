package com.brimevex.mall.entity.response.collect;

import java.io.Serializable;

/**
 * A mark (label) of a collected goods, parsed by Gson; no field of it is read by the app.
 */
public class MarkEntity implements Serializable {
}
