/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.brimevex.mall.entity;

public class ShopDetailHeadEntity {
}
