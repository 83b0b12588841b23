package com.brimevex.mall.business.goods.view.sku;

/**
 * @description: 规格弹窗参数
 */
public class ReportSkuAttribute {
    /**
     * The *_specs fields hold comma-joined key_value_id entries.
     */
    public String disabled_specs; //不可用规格
    public String enabled_specs; //可用规格
    public String disabled_sku_ids; //不可选的sku_id
    public String selected_specs; //选中所有规格
    public String selected_spec; //当前选中规格
    public String selected_sku_id; //选中sku_id
}
