/*
 * Empty GoodsGallery subclass; GoodsDetailsEntity keeps its carousel entries as a list of this
 * type.
 */
package com.brimevex.mall.business.goods.entity;

public class GoodsGalleryCarousel extends GoodsGallery{
}
