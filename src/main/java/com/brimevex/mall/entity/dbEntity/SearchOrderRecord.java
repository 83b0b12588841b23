package com.brimevex.mall.entity.dbEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A keyword the user searched orders with.
 */
@Entity
public class SearchOrderRecord {
    @Id(autoincrement = true)
    private Long id;
    private String keyWord;

    @Generated(hash = 1)
    public SearchOrderRecord(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    @Generated(hash = 2)
    public SearchOrderRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
