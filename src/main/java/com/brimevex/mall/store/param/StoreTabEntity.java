/*
 * A store tab, described by an integer type, a display title and an id fixed at construction.
 */
package com.brimevex.mall.store.param;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.solrato.base.utils.RandomUtils;

public class StoreTabEntity implements IBaseDTO {
    private static final String TITLE_ALL = "全部宝贝";
    private static final String TITLE_RECOMMEND = "推荐";
    private static final String TITLE_CLASSIFY = "分类查看";

    private int type;
    private String title;
    private final String id;

    /**
     * Type 1 gets the recommend title, 0 the all-items title and 2 the classify title; any other
     * type leaves title null until setTitle is called. The id is final, so it stays the same even
     * after setType.
     */
    public StoreTabEntity(int type) {
        this.type = type;
        if (type == 1) {
            title = TITLE_RECOMMEND;
        } else if (type == 0) {
            title = TITLE_ALL;
        } else if (type == 2) {
            title = TITLE_CLASSIFY;
        }
        id = RandomUtils.randomString(5);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }
}
