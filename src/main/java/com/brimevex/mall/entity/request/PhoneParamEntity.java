/*
 * Carries a mobile number, a code and an int intent as public fields, and is Serializable.
 */
package com.brimevex.mall.entity.request;

import java.io.Serializable;

public class PhoneParamEntity implements Serializable {
    public String mobile;
    public String code;
    public int intent;
}
