/*
 * JSON wrapper whose single datae field carries the Base64 text of AES-encrypted request or
 * response content.
 */
package com.brimevex.mall.http;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

public class EncryptModel implements IBaseDTO {

    /**
     * 使用 AES 加密的内容
     */
    String datae;

    public String getDatae() {
        return datae;
    }

    public void setDatae(String datae) {
        this.datae = datae;
    }
}
