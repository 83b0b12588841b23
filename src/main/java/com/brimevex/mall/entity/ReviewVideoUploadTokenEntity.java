/*
 * Wraps a public ArrayList of UploadTokenEntity items, null until assigned.
 */
package com.brimevex.mall.entity;

import java.util.ArrayList;

public class ReviewVideoUploadTokenEntity {
    public ArrayList<UploadTokenEntity> list;
}
