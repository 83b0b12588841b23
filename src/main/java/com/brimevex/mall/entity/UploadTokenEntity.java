/*
 * Upload target host, a raw Gson form object and an int expire_at.
 */
package com.brimevex.mall.entity;

import com.google.gson.JsonObject;

public class UploadTokenEntity {

    public String host;
    public JsonObject form;
    public int expire_at;
}
