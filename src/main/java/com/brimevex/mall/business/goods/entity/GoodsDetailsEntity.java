/*
 * Holds the data behind one goods detail page: identity and category ids, prices in several money
 * types, labels and texts, sales, group-buy, SKU and gallery lists, and nested sections such as
 * notice, price bar, delivery and UI settings. getImgConfigs, getBackImgConfigs and
 * getImgConfigs_marks_rear turn marks_front, marks_back and marks_rear into TagItem lists. Each
 * builds its list on the first call where its source list has entries, keeps it in a private
 * field, and returns that field on later calls. getFrontTagHeight and getBackTagHeight read only
 * the first mark of their list. Private fields sit behind plain getters and setters, and public
 * fields other than price_hint are read and written directly.
 */
package com.brimevex.mall.business.goods.entity;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.goods.entity.pricebar.PriceBarEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoodsDetailsEntity implements IBaseDTO {


    private String goods_id;// 商品id
    private double market_price;// 市场价
    private long cat_id;// 分类id
    private String goods_sn;// 商品编号
    private long mall_id;// 商城id

    private String thumb_url;// 商品/缩略图url
    private String thumb_origin_url;

    private String image_url;// 商品图片url
    private long pre_sale_time;// 预售时间
    private String allowed_region;// 商品可售区域
    private int show_rec;// 是否开启推荐
    private int cost_template_id;// 运费模板
    private String goods_name;// 商品名称
    private String out_goods_sn;// 导入的商品编号
    private int cat_id_2;// 二级分类id
    private int cat_id_3;// 三级分类id
    private boolean is_pre_sale;// 是否预售
    public int show_shopping_cart;//是否展示购物车图标

    // 由 marks_front 懒加载生成的标签配置
    private List<TagItem> imgConfigs;

    /**
     * Cache for getBackImgConfigs. There is no setter, so only that getter fills it, from
     * marks_back.
     */
    private List<TagItem> backImgConfigs;
    /**
     * Kept apart from marks_front, marks_back and marks_rear, and none of the tag getters or
     * height getters reads this list.
     */
    private List<MarkModel> marks;

    /**
     * Cache for getImgConfigs_marks_rear, filled only by that getter from marks_rear, as
     * imgConfigs and backImgConfigs are filled for their own lists.
     */
    private List<TagItem> imgConfigs_marks_rear;

    /**
     * These three public lists have no accessors, and no method in this class reads them.
     */
    public List<MarkModel> promotion_marks;
    public List<MarkModel> goods_marks;
    public List<MarkModel> coin_marks;

    /**
     * These are the sources for the tag getters and height getters; marks_rear has a tag getter
     * but no height getter. Changing one of these lists after its tag getter has built a cache
     * leaves the cached TagItem list as it was.
     */
    public ArrayList<MarkModel> marks_front;
    public ArrayList<MarkModel> marks_back;
    public ArrayList<MarkModel> marks_rear;



    private String goods_desc;// 商品描述
    private int type;// 商品类型
    /**
     * getMoney_types hands back this same array, not a copy, so writing into the returned array
     * changes this object's value.
     */
    private int[] money_types; //价格类型
    /**
     * An int held apart from the long cat_id. Each has its own accessors, and neither setter
     * touches the other field.
     */
    private int cat_id_;// 分类id
    private double min_group_price;// 最小团单价
    private double min_normal_price;// 最小现金单价
    private double min_normal_coin;// 最小金币单价
    private double max_normal_coin;// 最大金币单价
    private double min_normal_diamond;// 最小钻石单价
    private double max_normal_diamond;// 最大钻石单价
    private double min_price;// 最小价格
    private String direct_buy_label;// 直接购买的按钮文案
    /**
     * group_buy_lable and the next field, group_buy_label, are separate fields with separate
     * accessors, so a value set on one does not appear on the other.
     */
    private String group_buy_lable;// 拼团购买的按钮文案
    private String group_buy_label;// 拼团购买的按钮文案
    private int no_order;// 是否包含不可下单拼团
    private int order_mode;// 订单模式
    private int event_type;// 团活动类型
    /**
     * A number held apart from sales_text and sales_whole_text, and setting it does not update
     * either text.
     */
    private long sales;// 销量数
    private String footnote;// 大师团/进阶团时效
    private String n_order_hint;// 不可下单提示
    private boolean back_refresh;// 回流跳转刷新
    private List<ServicePromise> service_promises;// 服务兑现
    private List<Groups> groups;// 拼团数据
    private List<Sku> skus;// 规格
    private ActivityInfo activity_info;// 活动信息
    private List<Features> features;// 特征值
    private List<GoodsDescSpec> desc_specs;// 商品描述
    private Overlap overlap;// 活动弹层
    private CategoryConf cat_conf;// 商品分类配置
    private GoodsEthumb ethumb;// 商品E缩略图
    /**
     * Public with no accessors; its type GoodsUiEntity is declared as a nested class at the end of
     * this class.
     */
    public GoodsUiEntity ui_elements;
    private SingleMeta single;// 单点信息
    private Share share;// 分享
    private List<GoodsGalleryCarousel> gallery_carousel;// 轮播
    private List<GoodsGalleryDetail> gallery_detail;// 详情
    private String reward_mark;// 奖励信息
    public GoodsHeadnote headnote;// 头部信息
    public String promotion_mark;// 促销类型
    private String sales_text;// 销售量
    public String sales_whole_text;//整体选中的销量
    public GoodsNoticeEntity goods_notice;// 通知
    public PriceBarEntity price_bar;//价格档
    public ServiceAssuranceEntity service_assurance;//服务保证
    public DeliveryInfoEntity delivery_info;//配送信息
    public String deduction;//可抵扣
    public List<CoreParamsEntity> core_specs;//核心参数
    /**
     * Starts at -1 rather than Java's default 0, and keeps that value until something assigns it.
     */
    public double show_price=-1;
    public List<PromotionEntity> promotions;
    public String coupon_mark;//券推荐信息
    public String prime_save_text;//省下信息
    public String prime_text;//限时专享
    public String prime_discount_text;//折扣信息
    /**
     * A long, unlike the double min_* prices, and read and written only through getPrime_min_price
     * and setPrime_min_price.
     */
    private long prime_min_price;//品牌专享价
    public String main_gallery_carousel;
    public GuideBarEntity goods_guide;
    public Map<String,String> rdata;//上报
    /**
     * Values are typed as Object, so a reader must cast each one to the type it expects.
     */
    public Map<String,Object> price_banner;
    public ButtonStyle button_style;//按钮

    /**
     * Public, yet it also has a getter and setter below, so direct assignment and setPrice_hint
     * have the same effect.
     */
    public String price_hint;

    /**
     * Lazily builds the front tag list. A non-null cache is returned at once. Otherwise, when
     * marks_front has entries, a new list gets one convert2ImgConfig result per mark, in list
     * order; for example, three marks yield three TagItems at positions 0, 1 and 2. If
     * CollectionUtils.isEmpty reports marks_front empty, the method returns null and caches
     * nothing, so a later call made after marks_front is filled still builds the list.
     */
    public List<TagItem> getImgConfigs() {
        if (imgConfigs != null) {
            return imgConfigs;
        }

        if (!CollectionUtils.isEmpty(marks_front)) {
            int size = marks_front.size();
            imgConfigs = new ArrayList<>();
            Iterator<MarkModel> it = marks_front.iterator();
            // The count is taken before the loop starts and next is called exactly that many
            // times, so each mark is visited once, in order.
            for (int i = 0; i < size; i++) {
                MarkModel mark = it.next();
                imgConfigs.add(mark.convert2ImgConfig());
            }
        }
        return imgConfigs;
    }

    /**
     * Returns the tag height of the first front mark only, or 0 when marks_front is empty or its
     * first entry is null. Later marks are never consulted.
     */
    public int getFrontTagHeight(){
        if(CollectionUtils.isEmpty(marks_front)) {
            return 0;
        }
        // Keeps getHeightOfTag from being called on a null first entry.
        if(marks_front.get(0) == null) {
            return 0;
        }
        return marks_front.get(0).getHeightOfTag();
    }


    /**
     * Same lazy build as getImgConfigs, over marks_back into backImgConfigs: once non-null the
     * list is reused, and while marks_back is empty the method returns null and caches nothing.
     */
    public List<TagItem> getBackImgConfigs() {
        if (backImgConfigs != null) {
            return backImgConfigs;
        }

        if (!CollectionUtils.isEmpty(marks_back)) {
            int size = marks_back.size();
            backImgConfigs = new ArrayList<>();
            Iterator<MarkModel> it = marks_back.iterator();
            for (int i = 0; i < size; i++) {
                MarkModel mark = it.next();
                backImgConfigs.add(mark.convert2ImgConfig());
            }
        }
        return backImgConfigs;
    }

    /**
     * Mirror of getFrontTagHeight over marks_back: returns 0 for an empty list or a null first
     * entry, and otherwise the first mark's tag height.
     */
    public int getBackTagHeight(){
        if(CollectionUtils.isEmpty(marks_back)) {
            return 0;
        }
        if(marks_back.get(0) == null) {
            return 0;
        }
        return marks_back.get(0).getHeightOfTag();
    }

    /**
     * Same lazy build over marks_rear into imgConfigs_marks_rear. No height getter exists for this
     * list.
     */
    public List<TagItem> getImgConfigs_marks_rear() {
        if (imgConfigs_marks_rear != null) {
            return imgConfigs_marks_rear;
        }

        if (!CollectionUtils.isEmpty(marks_rear)) {
            int size = marks_rear.size();
            imgConfigs_marks_rear = new ArrayList<>();
            Iterator<MarkModel> it = marks_rear.iterator();
            for (int i = 0; i < size; i++) {
                MarkModel mark = it.next();
                imgConfigs_marks_rear.add(mark.convert2ImgConfig());
            }
        }
        return imgConfigs_marks_rear;
    }

    public String getPrice_hint() {
        return price_hint;
    }

    public void setPrice_hint(String price_hint) {
        this.price_hint = price_hint;
    }

    public long getCat_id() {
        return cat_id;
    }

    public void setCat_id(long cat_id) {
        this.cat_id = cat_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public long getMall_id() {
        return mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getThumb_origin_url() {
        return thumb_origin_url;
    }

    public void setThumb_origin_url(String thumb_origin_url) {
        this.thumb_origin_url = thumb_origin_url;
    }

    public long getPre_sale_time() {
        return pre_sale_time;
    }

    public void setPre_sale_time(long pre_sale_time) {
        this.pre_sale_time = pre_sale_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAllowed_region() {
        return allowed_region;
    }

    public void setAllowed_region(String allowed_region) {
        this.allowed_region = allowed_region;
    }

    public int getShow_rec() {
        return show_rec;
    }

    public void setShow_rec(int show_rec) {
        this.show_rec = show_rec;
    }

    public int getCost_template_id() {
        return cost_template_id;
    }

    public void setCost_template_id(int cost_template_id) {
        this.cost_template_id = cost_template_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getOut_goods_sn() {
        return out_goods_sn;
    }

    public void setOut_goods_sn(String out_goods_sn) {
        this.out_goods_sn = out_goods_sn;
    }

    public int getCat_id_2() {
        return cat_id_2;
    }

    public void setCat_id_2(int cat_id_2) {
        this.cat_id_2 = cat_id_2;
    }

    public int getCat_id_3() {
        return cat_id_3;
    }

    public void setCat_id_3(int cat_id_3) {
        this.cat_id_3 = cat_id_3;
    }

    public boolean isIs_pre_sale() {
        return is_pre_sale;
    }

    public void setIs_pre_sale(boolean is_pre_sale) {
        this.is_pre_sale = is_pre_sale;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getMoney_types() {
        return money_types;
    }

    public void setMoney_types(int[] money_types) {
        this.money_types = money_types;
    }

    public int getCat_id_() {
        return cat_id_;
    }

    public void setCat_id_(int cat_id_) {
        this.cat_id_ = cat_id_;
    }

    public double getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(double min_group_price) {
        this.min_group_price = min_group_price;
    }

    public double getMin_normal_price() {
        return min_normal_price;
    }

    public void setMin_normal_price(double min_normal_price) {
        this.min_normal_price = min_normal_price;
    }

    public double getMin_normal_coin() {
        return min_normal_coin;
    }

    public void setMin_normal_coin(double min_normal_coin) {
        this.min_normal_coin = min_normal_coin;
    }

    public double getMax_normal_coin() {
        return max_normal_coin;
    }

    public void setMax_normal_coin(double max_normal_coin) {
        this.max_normal_coin = max_normal_coin;
    }

    public double getMin_normal_diamond() {
        return min_normal_diamond;
    }

    public void setMin_normal_diamond(double min_normal_diamond) {
        this.min_normal_diamond = min_normal_diamond;
    }

    public double getMax_normal_diamond() {
        return max_normal_diamond;
    }

    public void setMax_normal_diamond(double max_normal_diamond) {
        this.max_normal_diamond = max_normal_diamond;
    }

    public double getMin_price() {
        return min_price;
    }

    public void setMin_price(double min_price) {
        this.min_price = min_price;
    }

    public String getDirect_buy_label() {
        return direct_buy_label;
    }

    public void setDirect_buy_label(String direct_buy_label) {
        this.direct_buy_label = direct_buy_label;
    }

    public String getGroup_buy_lable() {
        return group_buy_lable;
    }

    public void setGroup_buy_lable(String group_buy_lable) {
        this.group_buy_lable = group_buy_lable;
    }

    public String getGroup_buy_label() {
        return group_buy_label;
    }

    public void setGroup_buy_label(String group_buy_label) {
        this.group_buy_label = group_buy_label;
    }

    public int getNo_order() {
        return no_order;
    }

    public void setNo_order(int no_order) {
        this.no_order = no_order;
    }

    public int getOrder_mode() {
        return order_mode;
    }

    public void setOrder_mode(int order_mode) {
        this.order_mode = order_mode;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public long getSales() {
        return sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getN_order_hint() {
        return n_order_hint;
    }

    public void setN_order_hint(String n_order_hint) {
        this.n_order_hint = n_order_hint;
    }

    public boolean isBack_refresh() {
        return back_refresh;
    }

    public void setBack_refresh(boolean back_refresh) {
        this.back_refresh = back_refresh;
    }

    public List<ServicePromise> getService_promises() {
        return service_promises;
    }

    public void setService_promises(List<ServicePromise> service_promises) {
        this.service_promises = service_promises;
    }

    public List<Groups> getGroups() {
        return groups;
    }

    public void setGroups(List<Groups> groups) {
        this.groups = groups;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public ActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    public List<Features> getFeatures() {
        return features;
    }

    public void setFeatures(List<Features> features) {
        this.features = features;
    }

    public List<GoodsDescSpec> getDesc_specs() {
        return desc_specs;
    }

    public void setDesc_specs(List<GoodsDescSpec> desc_specs) {
        this.desc_specs = desc_specs;
    }

    public Overlap getOverlap() {
        return overlap;
    }

    public void setOverlap(Overlap overlap) {
        this.overlap = overlap;
    }

    public CategoryConf getCat_conf() {
        return cat_conf;
    }

    public void setCat_conf(CategoryConf cat_conf) {
        this.cat_conf = cat_conf;
    }

    public GoodsEthumb getEthumb() {
        return ethumb;
    }

    public void setEthumb(GoodsEthumb ethumb) {
        this.ethumb = ethumb;
    }

    public List<MarkModel> getMarks() {
        return marks;
    }

    public void setMarks(List<MarkModel> marks) {
        this.marks = marks;
    }

    public SingleMeta getSingle() {
        return single;
    }

    public void setSingle(SingleMeta single) {
        this.single = single;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public List<GoodsGalleryCarousel> getGallery_carousel() {
        return gallery_carousel;
    }

    public void setGallery_carousel(List<GoodsGalleryCarousel> gallery_carousel) {
        this.gallery_carousel = gallery_carousel;
    }

    public List<GoodsGalleryDetail> getGallery_detail() {
        return gallery_detail;
    }

    public void setGallery_detail(List<GoodsGalleryDetail> gallery_detail) {
        this.gallery_detail = gallery_detail;
    }

    public String getReward_mark() {
        return reward_mark;
    }

    public void setReward_mark(String reward_mark) {
        this.reward_mark = reward_mark;
    }

    public String getSales_text() {
        return sales_text;
    }

    public void setSales_text(String sales_text) {
        this.sales_text = sales_text;
    }

    public long getPrime_min_price() {
        return prime_min_price;
    }

    public void setPrime_min_price(long prime_min_price) {
        this.prime_min_price = prime_min_price;
    }

    /**
     * Holds the ui_elements section as public fields with no logic. The int fields default to 0
     * and the boolean to false when they are never set.
     */
    public static class GoodsUiEntity{
        public boolean show_sku_pic;
        public String product_information;
        public SkuDescEntity sku_desc_link;
        public int sku_pic_style;
        public int horizontally_review_style;
        public int swap_review_module;
        public int product_banner_type;

        public BrandBannerEntity brand_banner;

        public int button_color_type;
    }


    /**
     * Brand banner data reached through GoodsUiEntity.brand_banner: four public strings with no
     * accessors.
     */
    public static class BrandBannerEntity{

        public String icon;

        public String name;

        public String slogan;

        public String link;
    }

    /**
     * Link data reached through GoodsUiEntity.sku_desc_link: a name string and a link string.
     */
    public static class SkuDescEntity{
        public String name;
        public String link;
    }


}
