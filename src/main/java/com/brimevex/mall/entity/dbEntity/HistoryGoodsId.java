package com.brimevex.mall.entity.dbEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A browsed goods: its id and the goods as JSON (content).
 */
@Entity
public class HistoryGoodsId {
    @Id(autoincrement = true)
    private Long id;
    private String contentId;
    private String content;

    @Generated(hash = 1)
    public HistoryGoodsId(Long id, String contentId, String content) {
        this.id = id;
        this.contentId = contentId;
        this.content = content;
    }

    @Generated(hash = 2)
    public HistoryGoodsId() {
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

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
