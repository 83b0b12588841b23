/*
 * Bundles the state for one SKU panel session: the goods, the chosen SKU, the caller kind and its
 * callback, plus reporting page and impression data. Instances come from the nested Builder, whose
 * createFromBridge and createFromCart each set a whole caller profile at once (fromType,
 * triggerType, buy-only flag, callback). Derived answers read the bound goods: getSku,
 * isSingleProduct and isRequestReady all inspect its SKU list or flags. triggerType decides
 * whether a replaced SKU is tracked, whether the original quantity is exposed, and which page info
 * is reported.
 */
package com.brimevex.mall.business.goods.request;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.brimevex.mall.business.goods.entity.FakeSkuEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.helper.BridgeHelper;
import com.brimevex.mall.helper.CartHelper;
import com.brimevex.mall.helper.RequestCallback;
import com.report.FakeResImpVO;
import com.report.PageInfo;
import com.report.ReportPage;

import java.util.List;
import java.util.Map;

public class SkuPanelEntity implements IBaseDTO {

    /**
     * The builder profiles set 3 (bridge) or 4 (cart); any other value comes only from
     * setFromType.
     */
    private int fromType;
    private String activityId;
    private Map<String, Object> extras;
    private GoodsDetailsEntity goodsEntity;
    private List<SpecView> specViews;
    private RequestCallback<?> callback;
    private ReportPage page;
    private String tdata;
    private boolean isBuyOnly;
    private int triggerType;//调用方 0,商详，1，H5，2，购物车
    private Sku selectedSku;
    /**
     * Zero means no SKU has been replaced; only setSelectedSku under the cart trigger changes it.
     */
    private long replaceSkuId = 0;
    private int originQuantity;
    private FakeResImpVO imp;

    public GoodsDetailsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
    /**
     * Null when no impression object was attached through addResImp.
     */
    public String getPosId() {
        return imp == null ? null : imp.posId;
    }

    public FakeResImpVO getImp() {
        return imp;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getFromType() {
        return fromType;
    }

    public ReportPage getPage() {
        return page;
    }

    public String getTData() {
        return tdata;
    }

    /**
     * Under the cart trigger, the id of the SKU selected so far is stored as replaceSkuId before
     * it is overwritten. Example: the builder selected 101 and the user picks 205, so replaceSkuId
     * becomes 101; picking 307 next makes it 205. Other triggers never change replaceSkuId.
     */
    public void setSelectedSku(Sku selectedSku) {
        if (triggerType == 2 && this.selectedSku != null) {
            replaceSkuId = this.selectedSku.sku_id;
        }
        this.selectedSku = selectedSku;
    }

    public boolean isBuyOnly() {
        return isBuyOnly;
    }

    public long getReplaceSkuId() {
        return replaceSkuId;
    }

    public String getMallId() {
        // Concatenating with an empty string turns the mall id into text; with no goods bound the
        // result is an empty string, not null.
        return goodsEntity == null ? "" : goodsEntity.getMall_id() + "";
    }

    public String getGoodsId() {
        return goodsEntity == null ? "" : getGoodsEntity().getGoods_id();
    }

    public RequestCallback<?> getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback<?> callback) {
        this.callback = callback;
    }

    public int getOriginQuantity() {
        // Every non-cart trigger gets -1. A cart line opened with quantity 3 returns 3 only while
        // triggerType is SHOPPING_CART.
        return triggerType == ISkuTriggerType.SHOPPING_CART ? originQuantity : -1;
    }

    /**
     * The goods-detail trigger reports the page it came from (refPageInfo); every other trigger
     * reports the bound page's own info. Returns null when no page is bound.
     */
    public PageInfo getRefPageInfo() {
        if (page == null) {
            return null;
        }
        if (triggerType == ISkuTriggerType.GOODS_DETAIL) {
            return page.getRefPageInfo();
        }
        return page.getPageInfo();
    }

    public PageInfo getPageInfo() {
        return page == null ? null : page.getPageInfo();
    }

    public int getTriggerType() {
        return triggerType;
    }

    public List<SpecView> getSpecViews() {
        return specViews;
    }

    /**
     * Selects the first SKU whose id equals the fake SKU's id; with no match, selectedSku stays
     * unchanged. Null or unavailable input is ignored, but an available one needs goodsEntity and
     * its SKU list to be non-null. Unlike setSelectedSku, this never records replaceSkuId.
     */
    public void addFakeSku(FakeSkuEntity fakeSkuEntity) {
        if (fakeSkuEntity == null || !fakeSkuEntity.isAvailable()) {
            return;
        }

        List<Sku> skus = goodsEntity.getSkus();
        long skuId = fakeSkuEntity.getSku_id();
        for (Sku sku : skus) {
            if (sku.sku_id == skuId) {
                this.selectedSku = sku;
                return;
            }
        }
    }

    /**
     * For a single product the only SKU wins over any selection; otherwise the selected SKU is
     * returned, which may be null.
     */
    public Sku getSku() {
        if (this.goodsEntity == null) {
            return selectedSku;
        }
        return isSingleProduct() ? this.goodsEntity.getSkus().get(0) : selectedSku;
    }

    /**
     * Ready only when goods are bound and their show_shopping_cart flag equals 0.
     */
    public boolean isRequestReady() {
        return goodsEntity != null && goodsEntity.show_shopping_cart == 0;
    }

    public boolean isCartRequest() {
        return triggerType == ISkuTriggerType.SHOPPING_CART;
    }

    /**
     * True only for exactly one non-null SKU with a non-null spec list of at most one entry and a
     * quantity above zero. Example: one SKU with specs [color] and quantity 3 gives true; the same
     * SKU with quantity 0, or two SKUs, gives false.
     */
    public boolean isSingleProduct() {
        if (goodsEntity == null) {
            return false;
        }
        List<Sku> skus = goodsEntity.getSkus();
        if (skus == null || skus.size() != 1) {
            return false;
        }
        Sku sku = skus.get(0);
        if (sku == null) {
            return false;
        }
        List<SpecView> views = sku.getSpecs();
        if (views == null) {
            return false;
        }
        boolean sizeFeature = views.size() <= 1;
        boolean quantity = sku.getQuantity() > 0;
        return sizeFeature && quantity;
    }

    public static class Builder {

        private SkuPanelEntity entity;

        /**
         * Goods are bound at construction; bindGoods can replace them later.
         */
        public Builder(GoodsDetailsEntity goodsDetailsEntity) {
            checkEntity();
            entity.goodsEntity = goodsDetailsEntity;
        }

        /**
         * Bridge profile: fromType 3, H5 trigger, buy-only. tData is stored as activityId, not as
         * tdata.
         */
        public Builder createFromBridge(String tData, Map<String, Object> map, BridgeHelper.BridgeCallback callback) {
            checkEntity();
            entity.fromType = 3;
            entity.triggerType = ISkuTriggerType.JS_TO_NATIVE;
            entity.callback = callback;
            entity.activityId = tData;
            entity.extras = map;
            entity.isBuyOnly = true;
            return this;
        }


        public Builder setFromType(int type) {
            checkEntity();
            entity.fromType = type;
            return this;
        }

        public Builder setBuyOnly(boolean buyOnly) {
            checkEntity();
            entity.isBuyOnly = buyOnly;
            return this;
        }

        public Builder setTriggerType(int type) {
            checkEntity();
            entity.triggerType = type;
            return this;
        }

        public Builder setSpecViews(List<SpecView> views) {
            checkEntity();
            entity.specViews = views;
            return this;
        }

        /**
         * Cart profile: fromType 4, cart trigger, buy-only. The cart line's current quantity is
         * kept for getOriginQuantity.
         */
        public Builder createFromCart(int quantity, CartHelper.CartCallback callback) {
            checkEntity();
            entity.fromType = 4;
            entity.triggerType = ISkuTriggerType.SHOPPING_CART;
            entity.callback = callback;
            entity.isBuyOnly = true;
            entity.originQuantity = quantity;
            return this;
        }

        public Builder addResImp(FakeResImpVO imp) {
            checkEntity();
            entity.imp = imp;
            return this;
        }

        public Builder bindPage(ReportPage page) {
            checkEntity();
            entity.page = page;
            return this;
        }

        public Builder bindGoods(GoodsDetailsEntity entity) {
            checkEntity();
            this.entity.goodsEntity = entity;
            return this;
        }

        /**
         * Sets the SKU directly, without replaceSkuId tracking. A later setSelectedSku under the
         * cart trigger then reports this SKU as the replaced one.
         */
        public Builder addSelectedSku(Sku sku) {
            checkEntity();
            entity.selectedSku = sku;
            return this;
        }

        /**
         * Matching reads the bound goods' SKU list, so this must come after goods with SKUs are
         * bound.
         */
        public Builder addFakeSku(FakeSkuEntity skuEntity) {
            checkEntity();
            entity.addFakeSku(skuEntity);
            return this;
        }

        /**
         * Returns the same instance every time, so later builder calls still change an entity
         * already handed out.
         */
        public SkuPanelEntity build() {
            checkEntity();
            return entity;
        }

        /**
         * Creates the entity lazily so every builder method has an instance to write to.
         */
        private void checkEntity() {
            if (this.entity == null) {
                this.entity = new SkuPanelEntity();
            }
        }
    }
}
