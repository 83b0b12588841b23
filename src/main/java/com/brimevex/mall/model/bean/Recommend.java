/*
 * Holds one page of recommended goods with a title and context. getOffset hands the offset string
 * to code that pages through results via IOffset.
 */
package com.brimevex.mall.model.bean;

import com.solrato.base.expand.IOffset;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class Recommend implements IOffset {
    public String title;
    public String ctx;
    public String offset;
    public List<GeneralGoodsEntity> items;

    @Override
    public String getOffset() {
        return offset;
    }
}
