/*
 * Every field has a setter and none has a getter, so the object is built field by field and its
 * values can be read only by reflection, as when it is turned into JSON for the page. Fields the
 * caller never sets stay null.
 */
package com.brimevex.mall.entity.webview;

/**
 * The credentials and device info handed to a web page that asks for the token.
 */
public class TokenEntity {
    /**
     * The field names are the only trace of each value once set, so renaming one changes what a
     * field-based reader sees.
     */
    private String uid_h;
    private String device_id;
    private String openid;
    private String tk;
    private String exp_ids;
    private String imei;
    private String imsi;
    private String brand;
    private String model;
    private String token;

    public void setUid_h(String uid_h) {
        this.uid_h = uid_h;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setExp_ids(String exp_ids) {
        this.exp_ids = exp_ids;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
