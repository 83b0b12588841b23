/*
 * Plain data holder for a reminder's key, set status and ts.
 */
package com.brimevex.mall.business.goods.entity.remind;

public class RemindArgsEntity {

    //提醒key
    public String key;
    //是否已设置提醒
    public int status;
    public int ts;
}
