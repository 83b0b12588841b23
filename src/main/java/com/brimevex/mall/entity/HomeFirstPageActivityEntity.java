/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.brimevex.mall.entity;

public class HomeFirstPageActivityEntity {
}
