/*
 * Gathers checkout inputs as plain fields: goods, group, sku and quantity are kept as strings, the
 * unit price as a double and the money type as an int. No method parses or checks them, so a
 * quantity such as "2" stays text until a caller converts it.
 */
package com.brimevex.mall.entity;

public class PrepareOrderCheckoutH5 {
    private String goods_id;
    private String goods_group_id;
    private String goods_sku_id;
    /**
     * A String, unlike the int quantity in PaymentEntity, so an unparsable value only shows up
     * when someone parses it.
     */
    private String goods_quantity;
    private String group_order_id;
    /**
     * A double, so binary rounding applies; for example, 0.1 is not stored exactly.
     */
    private double unit_price;
    /**
     * Reads 0 when unset, and this class gives its values no meaning.
     */
    private int money_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sku_id() {
        return goods_sku_id;
    }

    public void setGoods_sku_id(String goods_sku_id) {
        this.goods_sku_id = goods_sku_id;
    }

    public String getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(String goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public String getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(String group_order_id) {
        this.group_order_id = group_order_id;
    }

    public int getMoney_type() {
        return money_type;
    }

    public void setMoney_type(int money_type) {
        this.money_type = money_type;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }
}
