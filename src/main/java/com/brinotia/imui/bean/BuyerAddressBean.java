/*
 * Holds a buyer or return address with its receiver as public fields and formats them into display
 * strings. Both formatters start from an optional prefix and append only the non-empty parts, so
 * missing values leave no gaps.
 */
package com.brinotia.imui.bean;

import android.text.TextUtils;

public class BuyerAddressBean {

    /**
     * address_detail : string
     * city : string
     * city_id : 0
     * district : string
     * district_id : 0
     * id : 0
     * province : string
     * province_id : 0
     * receiver_name : string
     * receiver_tel : string
     * tag : string
     */

    public String address_detail;
    public String city;
    public int city_id;
    public String district;
    public int district_id;
    public int id;
    public String province;
    public int province_id;
    public String receiver_name;
    public String receiver_tel;
    public String tag;

    /**
     * Joins prefix, province, city, district and detail, putting a space before each part after
     * province. For example, prefix "To: ", province "P" and city "C" give "To: P C". If province
     * is empty, city still gets its leading space.
     */
    public String getAddressDetail(String prefix){
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(prefix)){
            builder.append(prefix);
        }
        if(!TextUtils.isEmpty(province)){
            builder.append(province);
        }
        if(!TextUtils.isEmpty(city)){
            builder.append(" ");
            builder.append(city);
        }
        if(!TextUtils.isEmpty(district)){
            builder.append(" ");
            builder.append(district);
        }
        if(!TextUtils.isEmpty(address_detail)){
            builder.append(" ");
            builder.append(address_detail);
        }
        return builder.toString();
    }

    /**
     * Uses the same pattern for name and then phone. With an empty name, the result is the prefix,
     * a space and the phone.
     */
    public String getReceiver(String prefix){
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(prefix)){
            builder.append(prefix);
        }
        if(!TextUtils.isEmpty(receiver_name)){
            builder.append(receiver_name);
        }
        if(!TextUtils.isEmpty(receiver_tel)){
            builder.append(" ");
            builder.append(receiver_tel);
        }
        return builder.toString();
    }
}
