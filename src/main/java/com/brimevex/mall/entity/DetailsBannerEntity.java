/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.brimevex.mall.entity;

public class DetailsBannerEntity {
}
