/*
 * Holds one name, value and image string, and is serializable as a whole.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

public class CoreParamsEntity implements Serializable{

    public String name;
    public String value;
    public String img;

}
