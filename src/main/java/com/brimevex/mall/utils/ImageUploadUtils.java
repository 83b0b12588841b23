package com.brimevex.mall.utils;

import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.listener.HttpCallback;

/**
 * Uploads an image with its upload token, by {@link ImageUtils#uploadImage}.
 */
public class ImageUploadUtils {

    public static void upload(HttpCallback<UpImageEntity> callback, TokenReviewEntity.DataBean.ListBean token, String path) {
        ImageUtils.uploadImage(callback, token, path);
    }
}
