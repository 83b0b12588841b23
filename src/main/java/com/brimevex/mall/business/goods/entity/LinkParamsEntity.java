/*
 * Empty class with no fields or methods; it only declares the type.
 */
package com.brimevex.mall.business.goods.entity;

public class LinkParamsEntity {
}
