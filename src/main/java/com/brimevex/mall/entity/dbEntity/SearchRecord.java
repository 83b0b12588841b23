package com.brimevex.mall.entity.dbEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search keyword the user entered.
 */
@Entity
public class SearchRecord {
    @Id(autoincrement = true)
    private Long id;
    private String keyWord;

    @Generated(hash = 1)
    public SearchRecord(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    @Generated(hash = 2)
    public SearchRecord() {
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
