/*
 * Serializable holder of a code string with integer platform and type values.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class BindEntity implements Serializable{
    public String code;
    public int platform;
    public int type;


}
