package com.brimevex.mall.entity.dbEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The id of a mall the user follows.
 */
@Entity
public class CollectShopId {
    @Id(autoincrement = true)
    private Long id;
    private String contentId;

    @Generated(hash = 1)
    public CollectShopId(Long id, String contentId) {
        this.id = id;
        this.contentId = contentId;
    }

    @Generated(hash = 2)
    public CollectShopId() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
