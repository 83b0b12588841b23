/*
 * Empty GoodsGallery subclass; GoodsDetailsEntity keeps its detail gallery entries as a list of
 * this type.
 */
package com.brimevex.mall.business.goods.entity;

public class GoodsGalleryDetail extends GoodsGallery{
}
