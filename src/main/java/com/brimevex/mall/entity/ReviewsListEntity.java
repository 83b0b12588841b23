/*
 * Holds filter and paging inputs for a review list: goods id, label id, append and image flags,
 * offset and size.
 */
package com.brimevex.mall.entity;

public class ReviewsListEntity {

    /**
     * goods_id		:	商品ID
     * label_id		:	评论标签
     * append		:	是否追加
     * img			:	是否有图
     * offset		:	上一页最后一条记录的offset值
     */
    private String goods_id;
    /**
     * label_id, append and img are longs, so an unset filter reads as 0, not null, and the class
     * cannot tell 0 from missing.
     */
    private long label_id;
    private long append;
    private long img;
    private String offset;
    /**
     * A String like offset, and no method checks that it is numeric.
     */
    private String size;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(long label_id) {
        this.label_id = label_id;
    }

    public long getAppend() {
        return append;
    }

    public void setAppend(long append) {
        this.append = append;
    }

    public long getImg() {
        return img;
    }

    public void setImg(long img) {
        this.img = img;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
