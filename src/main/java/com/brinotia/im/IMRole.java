/*
 * Role codes: an int for no role, string codes for sales roles.
 */
package com.brinotia.im;

public class IMRole {

    public static final int no_role = -100;

    /**
     * 售前角色
     */
    public static final String BEFORE_SALE = "1";
    /**
     * 售后角色
     */
    public static final String AFTER_SALE = "2";


}
