/*
 * One brick template entry read from JSON. The Gson names map is_deleted and brick_id onto its
 * fields.
 */
package com.brimevex.mall.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

public class TmpBrickItemDTO implements IBaseDTO {

    @SerializedName("is_deleted")
    private int isDel;

    private String version;

    private String template;

    @SerializedName("brick_id")
    private int brickId;

    //文件名
    public String getTmpFileName() {
        return "";
    }

    public String getVersion() {
        return version;
    }

    public String getTemplate() {
        return template;
    }

    public int getBrickId() {
        return brickId;
    }

    /**
     * Only the value 1 counts as deleted.
     */
    public boolean isDel() {
        return isDel == 1;
    }
}
