/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.brimevex.mall.entity;

public class ShopDetailSuspensionEntity {
}
