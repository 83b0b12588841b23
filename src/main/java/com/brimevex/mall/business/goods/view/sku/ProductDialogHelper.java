/*
 * Static helpers for the SKU selection dialog. The append methods join specs as "key_value_id"
 * entries, and SKU ids, with commas. reportSku uses them to fill a ReportSkuAttribute from the
 * SkuSelectScrollView state and sends it as JSON. The other helpers classify goods by their first
 * money type, make adjacent spec keys distinct, list unique thumbnails, find an image index and
 * map a source code to a label.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

public class ProductDialogHelper {
    /**
     * Entries are "key_value_id" joined by commas; null entries and entries with an empty value
     * are skipped, so {color,red,11},{size,L,22} gives "color_red_11,size_L_22".
     */
    public static String appendSpecs(List<SpecView> list) {
        if (CollectionUtils.isEmpty(list))
            return null;
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SpecView specView = list.get(i);
            if (specView == null ||
                    TextUtils.isEmpty(specView.getSpec_value())) {
                continue;
            }
            // The last index gets no comma, but if the last entry is skipped the one before it
            // leaves a trailing comma, which is removed below: {color,red,11},{size,"",22} gives
            // "color_red_11," and then "color_red_11". If every entry is skipped the result is ""
            // and not null.
            if (i == size - 1) {
                builder.append(specView.getSpec_key());
                builder.append("_");
                builder.append(specView.getSpec_value());
                builder.append("_");
                builder.append(specView.getSpec_id());
            } else {
                builder.append(specView.getSpec_key());
                builder.append("_");
                builder.append(specView.getSpec_value());
                builder.append("_");
                builder.append(specView.getSpec_id());
                builder.append(",");
            }
        }
        String str = builder.toString();
        if (str.endsWith(",")) {
            int len = builder.length();
            if (len >= 1) {
                str = builder.deleteCharAt(len - 1).toString();
            }
        }
        return str;
    }

    /**
     * Ids are joined in order, so ["5","7"] gives "5,7"; a null id is written as "null" by
     * StringBuilder.
     */
    public static String appendSkuId(List<String> list) {
        if (CollectionUtils.isEmpty(list))
            return null;
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String id = list.get(i);
            if (i == size - 1) {
                builder.append(id);
            } else {
                builder.append(id);
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Does nothing when the scroll view is null. action must not be null because equals is called
     * on it.
     */
    public static void reportSku(ReportPage page, String spuId, SkuSelectScrollView skuSelectScrollView, SpecView selectSpecView,
                          String action, String skuId, String pageId) {
        if (skuSelectScrollView == null)
            return;
        ReportSkuAttribute attribute = new ReportSkuAttribute();
        // Disabled SKU ids are computed only when there are disabled specs; otherwise both
        // disabled fields stay null.
        if (!CollectionUtils.isEmpty(skuSelectScrollView.getDisabledSpecs())) {
            attribute.disabled_specs = appendSpecs(skuSelectScrollView.getDisabledSpecs());
            attribute.disabled_sku_ids = appendSkuId(skuSelectScrollView.getDisableSkuIds(skuSelectScrollView.getDisabledSpecs()));
        }
        if (!CollectionUtils.isEmpty(skuSelectScrollView.getEnableSpecs()))
            attribute.enabled_specs = appendSpecs(skuSelectScrollView.getEnableSpecs());
        attribute.selected_sku_id = skuId;
        if (!CollectionUtils.isEmpty(skuSelectScrollView.getSelectedAttributeList()))
            attribute.selected_specs = appendSpecs(skuSelectScrollView.getSelectedAttributeList());
        if (selectSpecView != null)
            attribute.selected_spec = selectSpecView.getSpec_key() + "_" + selectSpecView.getSpec_value()+ "_" + selectSpecView.getSpec_id();
        // The show action goes through reportSkuShow with pageId; any other action goes through
        // reportSkuAction, and pageId is not sent.
        if (action.equals("action.sku.show"))
            ReportDataUtils.reportSkuShow(page, spuId, JsonUtils.toJson(attribute), pageId);
        else
            ReportDataUtils.reportSkuAction(page, spuId, JsonUtils.toJson(attribute), action);
    }

    /**
     * Returns the first non-empty argument, so ("", null, "abc") gives "abc"; it returns null when
     * there is none.
     */
    public static String getText(String... str) {
        if (str == null || str.length == 0)
            return null;
        for (int i = 0; i < str.length; i++) {
            if (!TextUtils.isEmpty(str[i]))
                return str[i];
        }
        return null;
    }

    /**
     * Only the first money type is checked. For a non-null entity and array, this is the exact
     * opposite of isVirtualGoods; both return false when either is null.
     */
    public static boolean isNoramlGoods(GoodsDetailsEntity detailsEntity) {
        return detailsEntity != null &&
                detailsEntity.getMoney_types() != null &&
                detailsEntity.getMoney_types()[0] != 1 && detailsEntity.getMoney_types()[0] != 2;
    }

    public static boolean isVirtualGoods(GoodsDetailsEntity detailsEntity) {
        return detailsEntity != null &&
                detailsEntity.getMoney_types() != null &&
                (detailsEntity.getMoney_types()[0] == 1 || detailsEntity.getMoney_types()[0] == 2);
    }

    /**
     * Money type 1; together with isTuiZuan (type 2) it covers what isVirtualGoods accepts.
     */
    public static boolean isTuiBi(GoodsDetailsEntity detailsEntity){
        return detailsEntity != null &&
                detailsEntity.getMoney_types() != null &&
                detailsEntity.getMoney_types()[0] == 1;
    }

    public static boolean isTuiZuan(GoodsDetailsEntity detailsEntity){
        return detailsEntity != null &&
                detailsEntity.getMoney_types() != null &&
                detailsEntity.getMoney_types()[0] == 2;
    }

    /**
     * Changes specs in place: when neighbouring specs share a key, the index of the earlier one is
     * appended to the later key. Keys [size,size,color] become [size,size0,color]. Only neighbours
     * are compared, so [a,a,a] becomes [a,a0,a]. The returned list holds the same Sku objects,
     * including nulls.
     */
    public static List<Sku> filterDuplicationSkus(List<Sku> list) {
        if (list == null)
            return null;
        List<Sku> datas = new ArrayList<>();
        for (Sku sku : list) {
            if (sku != null &&
                    sku.getSpecs() != null &&
                    sku.getSpecs().size() > 1) {
                for (int i = 0; i < sku.getSpecs().size(); i++) {
                    if ((i + 1 < sku.getSpecs().size()) &&
                            sku.getSpecs().get(i).getSpec_key().equals(sku.getSpecs().get(i + 1).getSpec_key())) {
                        sku.getSpecs().get(i + 1).setSpec_key(sku.getSpecs().get(i + 1).getSpec_key() + i);
                    }
                }
            }
            datas.add(sku);
        }
        return datas;
    }

    /**
     * Unique thumb_url values in the order first seen; a null url can appear once, and null list
     * elements are not allowed.
     */
    public static ArrayList<String> filterDuplicationImgs(List<Sku> list) {
        if (CollectionUtils.isEmpty(list))
            return null;
        ArrayList<String> datas = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!datas.contains(list.get(i).thumb_url))
                datas.add(list.get(i).thumb_url);

        }
        return datas;
    }

    /**
     * Returns 0 for an empty list, an empty url or a url not in the list, so callers cannot tell a
     * miss from a real first match.
     */
    public static int getTargetIndex(List<String> datas, String targetUrl) {
        if (CollectionUtils.isEmpty(datas) || TextUtils.isEmpty(targetUrl))
            return 0;
        int index = datas.indexOf(targetUrl);
        if (index == -1)
            return 0;
        return index;
    }

    /**
     * @param type   规格来源 0“加入购物车” 1 “立即购买” 2“规格” 3“列表" 4"购物车"
     */
    public static String getActionFrom(int type) {
        // Any type outside 0 to 4 returns an empty string.
        String result = "";
        switch (type) {
            case 0:
                result = "cart_btn";
                break;
            case 1:
                result = "buy_btn";
                break;
            case 2:
                result = "spec";
                break;
            case 3:
                result = "list";
                break;
            case 4:
                result = "cart";
                break;
        }
        return result;
    }
}
