package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 发送验证码结果: an item of its response's data, parsed by Gson; no field of it is read by the app.
 */
public class SendIdentifyingCodeEntity implements Serializable {
}
