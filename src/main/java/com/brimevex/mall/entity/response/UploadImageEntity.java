/*
 * Declares an empty type with no fields or methods.
 */
package com.brimevex.mall.entity.response;

public class UploadImageEntity {

}
