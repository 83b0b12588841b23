/*
 * Gson-mapped switch rule made of an on flag and free-form extras.
 */
package com.manager;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SwitchConfigRuleItemBean implements IBaseDTO {
    @SerializedName("is_on")
    private boolean isOn;

    @SerializedName("extra")
    private Map<String, Object> extras;

    public boolean isOn() {
        // True only when is_on is set and extra was present, so a true result means getExtras is
        // not null.
        return isOn && extras != null;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
