/*
 * Collects a refund request: operator type, amount, reason and type as ints, plus remark text, a
 * list of image strings and a mobile number. operator_type starts at 1 rather than 0, so an object
 * whose setter is never called still carries 1.
 */
package com.brimevex.mall.entity;

import java.util.List;

public class RequestRefundEntity {

    private int operator_type = 1;//操作方向
    /**
     * An int with no unit given here; nothing compares it with any order total.
     */
    private int refund_amount;//退款金额
    private int refund_reason;
    private int refund_type;
    /**
     * remark_text	:	文字说明
     * remark_imgs	:	图片列表
     */
    private String remark_text;
    /**
     * The setter keeps the caller's list reference, so later edits to that list change what this
     * object holds; it stays null if never set.
     */
    private List<String> remark_imgs;
    /**
     * A plain String with no format check.
     */
    private String mobile_num;

    public String getMobile_num() {
        return mobile_num;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }

    public int getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(int refund_reason) {
        this.refund_reason = refund_reason;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public String getRemark_text() {
        return remark_text;
    }

    public void setRemark_text(String remark_text) {
        this.remark_text = remark_text;
    }

    public List<String> getRemark_imgs() {
        return remark_imgs;
    }

    public void setRemark_imgs(List<String> remark_imgs) {
        this.remark_imgs = remark_imgs;
    }
}
