/*
 * Gson-mapped response that carries a network code under "netCode" and a wrapped map payload under
 * "result". toString lists both for logging.
 */
package com.brimevex.mall.webview.bean;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AkSkResponseDTO implements IBaseDTO {

    @SerializedName("netCode")
    private int code;

    /**
     * The payload keeps its values as a generic string-keyed map.
     */
    @SerializedName("result")
    private BaseResponseDTO<Map<String, Object>> data;

    public AkSkResponseDTO(int code, BaseResponseDTO<Map<String, Object>> data) {
        this.code = code;
        this.data = data;
    }

    @NotNull
    @Override
    public String toString() {
        return "AkSkResponseDTO{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
