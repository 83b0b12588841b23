package com.brimevex.mall.app;

/**
 * Resource holders the app code reads under many names: each field is the matching R value, so it stays a
 * compile-time constant (usable in annotations and case labels).
 */
public final class AppResources {
    private AppResources() {}

    public static final class AnimRes {
        private AnimRes() {}
        public static final int anim_shake = R.anim.anim_shake;
        public static final int buy_hide = R.anim.buy_hide;
        public static final int buy_show = R.anim.buy_show;
        public static final int push_right_out = R.anim.push_right_out;
        public static final int zz_hide = R.anim.zz_hide;
        public static final int zz_show = R.anim.zz_show;
    }

    public static final class AppBackgrounds {
        private AppBackgrounds() {}
        public static final int bg_dddddd_corner_6 = R.drawable.bg_dddddd_corner_6;
        public static final int bg_dec490_corner_6 = R.drawable.bg_dec490_corner_6;
        public static final int bg_ff084e_corner_6 = R.drawable.bg_ff084e_corner_6;
        public static final int bg_ff85a5_corner_6 = R.drawable.bg_ff85a5_corner_6;
        public static final int comm_btn_red_selector = R.drawable.comm_btn_red_selector;
    }

    public static final class AppColors {
        private AppColors() {}
        public static final int white = R.color.white;
    }

    public static final class AppDrawables {
        private AppDrawables() {}
        public static final int bg_new_customer_bar = R.drawable.bg_new_customer_bar;
        public static final int coin14 = R.drawable.coin14;
        public static final int ic_default = R.drawable.ic_default;
        public static final int ic_default_h = R.drawable.ic_default_h;
        public static final int ic_fendown = R.drawable.ic_fendown;
        public static final int ic_haitao_tips = R.drawable.ic_haitao_tips;
        public static final int ic_location = R.drawable.ic_location;
        public static final int ic_order_search = R.drawable.ic_order_search;
        public static final int ic_quality_goods = R.drawable.ic_quality_goods;
        public static final int ic_red_arrow = R.drawable.ic_red_arrow;
        public static final int ic_red_more = R.drawable.ic_red_more;
        public static final int search_arrow_down = R.drawable.search_arrow_down;
        public static final int search_arrow_up = R.drawable.search_arrow_up;
    }

    public static final class AppStrings {
        private AppStrings() {}
        public static final int is_onsale = R.string.is_onsale;
        public static final int no_sale = R.string.no_sale;
        public static final int ok = R.string.ok;
        public static final int product_detail_sku_confirm = R.string.product_detail_sku_confirm;
        public static final int sold_out = R.string.sold_out;
        public static final int text_end_time = R.string.text_end_time;
        public static final int text_gone_sale = R.string.text_gone_sale;
    }

    public static final class Color {
        private Color() {}
        public static final int c_202020 = R.color.c_202020;
        public static final int white = R.color.white;
    }

    public static final class Color2 {
        private Color2() {}
        public static final int app_main_color = R.color.app_main_color;
        public static final int app_text_color = R.color.app_text_color;
        public static final int c_202020 = R.color.c_202020;
        public static final int c_494949 = R.color.c_494949;
        public static final int c_666666 = R.color.c_666666;
        public static final int c_680C0C = R.color.c_680C0C;
        public static final int c_774B12 = R.color.c_774B12;
        public static final int c_843822 = R.color.c_843822;
        public static final int c_999999 = R.color.c_999999;
        public static final int c_F0F0F0 = R.color.c_F0F0F0;
        public static final int c_b0b0b0 = R.color.c_b0b0b0;
        public static final int c_ff0e48 = R.color.c_ff0e48;
        public static final int c_ffe194 = R.color.c_ffe194;
        public static final int color_d8d8d8 = R.color.color_d8d8d8;
        public static final int completely_transparent = R.color.completely_transparent;
        public static final int register_color = R.color.register_color;
        public static final int translucent = R.color.translucent;
        public static final int white = R.color.white;
    }

    public static final class ColorRes2 {
        private ColorRes2() {}
        public static final int c_333333 = R.color.c_333333;
        public static final int c_666666 = R.color.c_666666;
    }

    public static final class DimenRes2 {
        private DimenRes2() {}
        public static final int common_dp_15 = R.dimen.common_dp_15;
        public static final int common_dp_21 = R.dimen.common_dp_21;
    }

    public static final class Drawable {
        private Drawable() {}
        public static final int back_selector = R.drawable.back_selector;
        public static final int detail_share_default_selected = R.drawable.detail_share_default_selected;
        public static final int sort_classify_checked_bg = R.drawable.sort_classify_checked_bg;
        public static final int sort_classify_normal_bg = R.drawable.sort_classify_normal_bg;
    }

    public static final class Drawable2 {
        private Drawable2() {}
        public static final int app_btn_border_selector = R.drawable.app_btn_border_selector;
        public static final int app_btn_border_selector_gray = R.drawable.app_btn_border_selector_gray;
        public static final int back_selector = R.drawable.back_selector;
        public static final int bg_mall_service_label = R.drawable.bg_mall_service_label;
        public static final int bg_mall_service_low_label = R.drawable.bg_mall_service_low_label;
        public static final int bg_oval_rectangle_btn = R.drawable.bg_oval_rectangle_btn;
        public static final int ic_default_h = R.drawable.ic_default_h;
    }

    public static final class DrawableIds {
        private DrawableIds() {}
        public static final int add_photo_icon = R.drawable.add_photo_icon;
        public static final int bg_cp_take_now_short = R.drawable.bg_cp_take_now_short;
        public static final int bg_cp_take_now_vip_short = R.drawable.bg_cp_take_now_vip_short;
        public static final int bg_cp_take_out_short = R.drawable.bg_cp_take_out_short;
        public static final int bg_cp_take_out_vip_short = R.drawable.bg_cp_take_out_vip_short;
        public static final int bg_cp_use_now_vip_short = R.drawable.bg_cp_use_now_vip_short;
        public static final int bg_search_free = R.drawable.bg_search_free;
        public static final int bg_search_hot = R.drawable.bg_search_hot;
        public static final int bg_search_promotion = R.drawable.bg_search_promotion;
        public static final int coin14 = R.drawable.coin14;
        public static final int common_brick_title_bg = R.drawable.common_brick_title_bg;
        public static final int coupon_bg_long_b = R.drawable.coupon_bg_long_b;
        public static final int coupon_bg_long_b_pre = R.drawable.coupon_bg_long_b_pre;
        public static final int ic_address_choosed = R.drawable.ic_address_choosed;
        public static final int ic_address_unchosse = R.drawable.ic_address_unchosse;
        public static final int ic_default = R.drawable.ic_default;
        public static final int ic_default_h = R.drawable.ic_default_h;
        public static final int ic_default_sort = R.drawable.ic_default_sort;
        public static final int ic_down = R.drawable.ic_down;
        public static final int ic_down_pre = R.drawable.ic_down_pre;
        public static final int ic_down_sort = R.drawable.ic_down_sort;
        public static final int ic_fire = R.drawable.ic_fire;
        public static final int ic_free = R.drawable.ic_free;
        public static final int ic_has_take = R.drawable.ic_has_take;
        public static final int ic_head_default = R.drawable.ic_head_default;
        public static final int ic_mark_take_out = R.drawable.ic_mark_take_out;
        public static final int ic_pause_play = R.drawable.ic_pause_play;
        public static final int ic_quality_goods = R.drawable.ic_quality_goods;
        public static final int ic_recomment_no_data = R.drawable.ic_recomment_no_data;
        public static final int ic_sale = R.drawable.ic_sale;
        public static final int ic_search_free = R.drawable.ic_search_free;
        public static final int ic_search_hot = R.drawable.ic_search_hot;
        public static final int ic_search_promotion = R.drawable.ic_search_promotion;
        public static final int ic_search_rank_hot = R.drawable.ic_search_rank_hot;
        public static final int ic_start_play = R.drawable.ic_start_play;
        public static final int ic_store_menu_app_home = R.drawable.ic_store_menu_app_home;
        public static final int ic_store_menu_kefu = R.drawable.ic_store_menu_kefu;
        public static final int ic_store_menu_share = R.drawable.ic_store_menu_share;
        public static final int ic_store_menu_shop = R.drawable.ic_store_menu_shop;
        public static final int ic_store_menu_store = R.drawable.ic_store_menu_store;
        public static final int ic_take_goods = R.drawable.ic_take_goods;
        public static final int ic_take_out_goods = R.drawable.ic_take_out_goods;
        public static final int ic_take_out_vip = R.drawable.ic_take_out_vip;
        public static final int ic_take_vip = R.drawable.ic_take_vip;
        public static final int ic_up = R.drawable.ic_up;
        public static final int ic_up_pre = R.drawable.ic_up_pre;
        public static final int ic_up_sort = R.drawable.ic_up_sort;
        public static final int loading20001 = R.drawable.loading20001;
        public static final int loading20002 = R.drawable.loading20002;
        public static final int loading20003 = R.drawable.loading20003;
        public static final int loading20004 = R.drawable.loading20004;
        public static final int loading20005 = R.drawable.loading20005;
        public static final int loading20006 = R.drawable.loading20006;
        public static final int loading20007 = R.drawable.loading20007;
        public static final int loading20008 = R.drawable.loading20008;
        public static final int loading20009 = R.drawable.loading20009;
        public static final int loading20010 = R.drawable.loading20010;
        public static final int loading20011 = R.drawable.loading20011;
        public static final int loading20012 = R.drawable.loading20012;
        public static final int loading20013 = R.drawable.loading20013;
        public static final int loading20014 = R.drawable.loading20014;
        public static final int loading20015 = R.drawable.loading20015;
        public static final int mt_ic_launcher = R.drawable.mt_ic_launcher;
        public static final int zuanshi14 = R.drawable.zuanshi14;
    }

    public static final class DrawableRes {
        private DrawableRes() {}
        public static final int loading0001 = R.drawable.loading0001;
        public static final int loading0002 = R.drawable.loading0002;
        public static final int loading0003 = R.drawable.loading0003;
        public static final int loading0004 = R.drawable.loading0004;
        public static final int loading0005 = R.drawable.loading0005;
        public static final int loading0006 = R.drawable.loading0006;
        public static final int loading0007 = R.drawable.loading0007;
        public static final int loading0008 = R.drawable.loading0008;
        public static final int loading0009 = R.drawable.loading0009;
        public static final int loading0010 = R.drawable.loading0010;
        public static final int loading0011 = R.drawable.loading0011;
        public static final int loading0012 = R.drawable.loading0012;
        public static final int loading0013 = R.drawable.loading0013;
        public static final int loading0014 = R.drawable.loading0014;
        public static final int loading0015 = R.drawable.loading0015;
        public static final int store_content_bg_full_radius = R.drawable.store_content_bg_full_radius;
    }

    public static final class DrawableRes2 {
        private DrawableRes2() {}
        public static final int back_selector = R.drawable.back_selector;
        public static final int bg_coupon_get = R.drawable.bg_coupon_get;
        public static final int bg_coupon_use = R.drawable.bg_coupon_use;
        public static final int bg_cp_take_now_half = R.drawable.bg_cp_take_now_half;
        public static final int bg_cp_take_now_long = R.drawable.bg_cp_take_now_long;
        public static final int bg_cp_take_now_vip_half = R.drawable.bg_cp_take_now_vip_half;
        public static final int bg_cp_take_now_vip_long = R.drawable.bg_cp_take_now_vip_long;
        public static final int bg_cp_take_out_half = R.drawable.bg_cp_take_out_half;
        public static final int bg_cp_take_out_long = R.drawable.bg_cp_take_out_long;
        public static final int bg_cp_take_out_vip_half = R.drawable.bg_cp_take_out_vip_half;
        public static final int bg_cp_take_out_vip_long = R.drawable.bg_cp_take_out_vip_long;
        public static final int bg_cp_use_now_vip_half = R.drawable.bg_cp_use_now_vip_half;
        public static final int bg_cp_use_now_vip_long = R.drawable.bg_cp_use_now_vip_long;
        public static final int bg_oval_btn = R.drawable.bg_oval_btn;
        public static final int bg_oval_rectangle_num = R.drawable.bg_oval_rectangle_num;
        public static final int bg_search_normal = R.drawable.bg_search_normal;
        public static final int bg_shape_search_rank_normal = R.drawable.bg_shape_search_rank_normal;
        public static final int bg_shape_search_rank_one = R.drawable.bg_shape_search_rank_one;
        public static final int bg_shape_search_rank_three = R.drawable.bg_shape_search_rank_three;
        public static final int bg_shape_search_rank_two = R.drawable.bg_shape_search_rank_two;
        public static final int bg_take_coupon_goods = R.drawable.bg_take_coupon_goods;
        public static final int bg_take_out_coupon_goods = R.drawable.bg_take_out_coupon_goods;
        public static final int detail_share_default_selected = R.drawable.detail_share_default_selected;
        public static final int goods_details_receive_bg = R.drawable.goods_details_receive_bg;
        public static final int goods_details_receive_red_bg = R.drawable.goods_details_receive_red_bg;
        public static final int ic_bear = R.drawable.ic_bear;
        public static final int logout_default_header = R.drawable.logout_default_header;
        public static final int sku_item_selector = R.drawable.sku_item_selector;
        public static final int store_content_bg_empty_radius = R.drawable.store_content_bg_empty_radius;
        public static final int store_content_bg_full_radius = R.drawable.store_content_bg_full_radius;
    }

    public static final class Drawables {
        private Drawables() {}
        public static final int bg_address_tag_default = R.drawable.bg_address_tag_default;
        public static final int bg_address_tag_off = R.drawable.bg_address_tag_off;
        public static final int bg_address_tag_on = R.drawable.bg_address_tag_on;
        public static final int bg_address_tag_other = R.drawable.bg_address_tag_other;
    }

    public static final class Id {
        private Id() {}
        public static final int addrTextView = R.id.addrTextView;
        public static final int avatar = R.id.avatar;
        public static final int avatar_layout = R.id.avatar_layout;
        public static final int big_button_play = R.id.big_button_play;
        public static final int birthTextView = R.id.birthTextView;
        public static final int buttonLayout = R.id.buttonLayout;
        public static final int button_play = R.id.button_play;
        public static final int close = R.id.close;
        public static final int close_video = R.id.close_video;
        public static final int current_time = R.id.current_time;
        public static final int customer_name_tv = R.id.customer_name_tv;
        public static final int customer_phone_number_tv = R.id.customer_phone_number_tv;
        public static final int default_tag = R.id.default_tag;
        public static final int delete = R.id.delete;
        public static final int divide_line = R.id.divide_line;
        public static final int fragment_container = R.id.fragment_container;
        public static final int imageview = R.id.imageview;
        public static final int imgChat = R.id.imgChat;
        public static final int inside = R.id.inside;
        public static final int item_content_tv = R.id.item_content_tv;
        public static final int line1 = R.id.line1;
        public static final int line2 = R.id.line2;
        public static final int modify = R.id.modify;
        public static final int nickNameTextView = R.id.nickNameTextView;
        public static final int other_tag = R.id.other_tag;
        public static final int phoneNum = R.id.phoneNum;
        public static final int progress_bar = R.id.progress_bar;
        public static final int setDefault = R.id.setDefault;
        public static final int sexTextView = R.id.sexTextView;
        public static final int shopLogo = R.id.shopLogo;
        public static final int signTextView = R.id.signTextView;
        public static final int submit = R.id.submit;
        public static final int sync = R.id.sync;
        public static final int tag_fav_helper = R.id.tag_fav_helper;
        public static final int tag_icard_data = R.id.tag_icard_data;
        public static final int tag_id = R.id.tag_id;
        public static final int text = R.id.text;
        public static final int textClock = R.id.textClock;
        public static final int total_time = R.id.total_time;
        public static final int tv_bind_no = R.id.tv_bind_no;
        public static final int tv_phone = R.id.tv_phone;
        public static final int txtChat = R.id.txtChat;
        public static final int video_layout = R.id.video_layout;
    }

    public static final class IdRes {
        private IdRes() {}
        public static final int center_title = R.id.center_title;
        public static final int close_btn = R.id.close_btn;
        public static final int dialog_content = R.id.dialog_content;
        public static final int no_data_tv = R.id.no_data_tv;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int remind_content_tv = R.id.remind_content_tv;
        public static final int remind_img = R.id.remind_img;
        public static final int remind_title_tv = R.id.remind_title_tv;
        public static final int search_recycerView = R.id.search_recycerView;
        public static final int search_sug = R.id.search_sug;
        public static final int sug_tag_layout = R.id.sug_tag_layout;
        public static final int title = R.id.title;
        public static final int tv_no_data = R.id.tv_no_data;
        public static final int webView = R.id.webView;
        public static final int web_close_iv = R.id.web_close_iv;
    }

    public static final class IdRes2 {
        private IdRes2() {}
        public static final int CONTENT = R.id.CONTENT;
        public static final int TOOLBAR = R.id.TOOLBAR;
        public static final int animationView = R.id.animationView;
        public static final int animation_iv = R.id.animation_iv;
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int append_media_recycler = R.id.append_media_recycler;
        public static final int append_recycerView = R.id.append_recycerView;
        public static final int article_cards = R.id.article_cards;
        public static final int article_title = R.id.article_title;
        public static final int attention_counts_tv = R.id.attention_counts_tv;
        public static final int attention_search_tv = R.id.attention_search_tv;
        public static final int attention_share_ll = R.id.attention_share_ll;
        public static final int attention_tv = R.id.attention_tv;
        public static final int back_btn = R.id.back_btn;
        public static final int back_top = R.id.back_top;
        public static final int back_txt = R.id.back_txt;
        public static final int background = R.id.background;
        public static final int banner_full_screen = R.id.banner_full_screen;
        public static final int banner_title_bar = R.id.banner_title_bar;
        public static final int banner_viewpager = R.id.banner_viewpager;
        public static final int bg_img = R.id.bg_img;
        public static final int bottomDivider = R.id.bottomDivider;
        public static final int bottom_space_view = R.id.bottom_space_view;
        public static final int bottom_view = R.id.bottom_view;
        public static final int brick_item_title = R.id.brick_item_title;
        public static final int btn_1 = R.id.btn_1;
        public static final int btn_2 = R.id.btn_2;
        public static final int btn_3 = R.id.btn_3;
        public static final int btn_4 = R.id.btn_4;
        public static final int btn_camera = R.id.btn_camera;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_phone_login_layout = R.id.btn_phone_login_layout;
        public static final int btn_photo = R.id.btn_photo;
        public static final int button_expanded = R.id.button_expanded;
        public static final int cart_number_tv = R.id.cart_number_tv;
        public static final int check_more_tv = R.id.check_more_tv;
        public static final int classify_ll = R.id.classify_ll;
        public static final int classify_tag_name_ll = R.id.classify_tag_name_ll;
        public static final int classify_tag_name_tv = R.id.classify_tag_name_tv;
        public static final int classify_wb = R.id.classify_wb;
        public static final int close = R.id.close;
        public static final int close_btn = R.id.close_btn;
        public static final int comment_header_more_iv = R.id.comment_header_more_iv;
        public static final int comment_header_tag_layout = R.id.comment_header_tag_layout;
        public static final int comment_num = R.id.comment_num;
        public static final int comment_people = R.id.comment_people;
        public static final int comment_stacking_layout = R.id.comment_stacking_layout;
        public static final int comment_tags_recycler = R.id.comment_tags_recycler;
        public static final int comment_tags_view = R.id.comment_tags_view;
        public static final int common_coupon_short_item_view = R.id.common_coupon_short_item_view;
        public static final int comprehensive = R.id.comprehensive;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_pager = R.id.content_pager;
        public static final int coordinator_layout = R.id.coordinator_layout;
        public static final int core_params_icon_iv = R.id.core_params_icon_iv;
        public static final int core_params_key_tv = R.id.core_params_key_tv;
        public static final int core_params_value_tv = R.id.core_params_value_tv;
        public static final int countdownTimeView = R.id.countdownTimeView;
        public static final int countdownTimeViewHide = R.id.countdownTimeViewHide;
        public static final int countdown_view = R.id.countdown_view;
        public static final int countdown_view_hide = R.id.countdown_view_hide;
        public static final int couponLayout = R.id.couponLayout;
        public static final int coupon_long_item_view = R.id.coupon_long_item_view;
        public static final int coupon_mark_iv = R.id.coupon_mark_iv;
        public static final int coupon_name_tv = R.id.coupon_name_tv;
        public static final int coupon_price_tv = R.id.coupon_price_tv;
        public static final int coupon_recycler_view = R.id.coupon_recycler_view;
        public static final int coupon_short_container = R.id.coupon_short_container;
        public static final int coupon_status_tv = R.id.coupon_status_tv;
        public static final int coupon_type_tv = R.id.coupon_type_tv;
        public static final int coupon_valid_time_tv = R.id.coupon_valid_time_tv;
        public static final int current_layout = R.id.current_layout;
        public static final int decoration = R.id.decoration;
        public static final int detail_bottom_layout = R.id.detail_bottom_layout;
        public static final int detail_shop_fight = R.id.detail_shop_fight;
        public static final int detail_shop_goods_nums = R.id.detail_shop_goods_nums;
        public static final int detail_shop_icon = R.id.detail_shop_icon;
        public static final int detail_shop_layout = R.id.detail_shop_layout;
        public static final int detail_shop_name = R.id.detail_shop_name;
        public static final int details_activity_desc = R.id.details_activity_desc;
        public static final int details_activity_icon = R.id.details_activity_icon;
        public static final int details_activity_layout = R.id.details_activity_layout;
        public static final int details_activity_title = R.id.details_activity_title;
        public static final int details_collection = R.id.details_collection;
        public static final int details_customer = R.id.details_customer;
        public static final int details_fight_alone_layout = R.id.details_fight_alone_layout;
        public static final int details_fight_alone_tv = R.id.details_fight_alone_tv;
        public static final int details_footer_layout = R.id.details_footer_layout;
        public static final int details_goods_list = R.id.details_goods_list;
        public static final int details_home = R.id.details_home;
        public static final int details_price_layout = R.id.details_price_layout;
        public static final int details_price_msg_layout = R.id.details_price_msg_layout;
        public static final int details_price_msg_tv = R.id.details_price_msg_tv;
        public static final int details_recycler_view = R.id.details_recycler_view;
        public static final int details_redeem_now = R.id.details_redeem_now;
        public static final int details_second_killing_activity = R.id.details_second_killing_activity;
        public static final int details_single_purchase_layout = R.id.details_single_purchase_layout;
        public static final int details_single_purchase_tv = R.id.details_single_purchase_tv;
        public static final int direct_buy_label = R.id.direct_buy_label;
        public static final int dots = R.id.dots;
        public static final int dtails_picture_icon = R.id.dtails_picture_icon;
        public static final int dtails_picture_line_end = R.id.dtails_picture_line_end;
        public static final int dtails_picture_title = R.id.dtails_picture_title;
        public static final int error_retry = R.id.error_retry;
        public static final int express_service_level_tv = R.id.express_service_level_tv;
        public static final int express_service_tv = R.id.express_service_tv;
        public static final int feedback_iv = R.id.feedback_iv;
        public static final int feedback_tv = R.id.feedback_tv;
        public static final int fight_layout = R.id.fight_layout;
        public static final int fight_num = R.id.fight_num;
        public static final int filter = R.id.filter;
        public static final int float_container = R.id.float_container;
        public static final int float_group_fl = R.id.float_group_fl;
        public static final int float_space = R.id.float_space;
        public static final int float_wrapper = R.id.float_wrapper;
        public static final int fragment_container = R.id.fragment_container;
        public static final int fragment_layout = R.id.fragment_layout;
        public static final int fresh = R.id.fresh;
        public static final int good_appraisal = R.id.good_appraisal;
        public static final int good_mall_label_tv = R.id.good_mall_label_tv;
        public static final int good_shop_im = R.id.good_shop_im;
        public static final int goodsLayout = R.id.goodsLayout;
        public static final int goods_details_comment_article_icon = R.id.goods_details_comment_article_icon;
        public static final int goods_details_comment_article_introduction_tv = R.id.goods_details_comment_article_introduction_tv;
        public static final int goods_details_comment_article_layout = R.id.goods_details_comment_article_layout;
        public static final int goods_details_comment_article_line_end = R.id.goods_details_comment_article_line_end;
        public static final int goods_details_comment_article_line_start = R.id.goods_details_comment_article_line_start;
        public static final int goods_details_comment_article_msg_tv = R.id.goods_details_comment_article_msg_tv;
        public static final int goods_details_comment_article_name_tv = R.id.goods_details_comment_article_name_tv;
        public static final int goods_details_comment_article_recyclerView = R.id.goods_details_comment_article_recyclerView;
        public static final int goods_details_comment_article_riv = R.id.goods_details_comment_article_riv;
        public static final int goods_details_comment_article_title_tv = R.id.goods_details_comment_article_title_tv;
        public static final int goods_detalis_list_layout = R.id.goods_detalis_list_layout;
        public static final int goods_detalis_list_more = R.id.goods_detalis_list_more;
        public static final int goods_params_root_ll = R.id.goods_params_root_ll;
        public static final int goods_params_tv = R.id.goods_params_tv;
        public static final int goods_service_level_tv = R.id.goods_service_level_tv;
        public static final int goods_service_tv = R.id.goods_service_tv;
        public static final int goods_title = R.id.goods_title;
        public static final int group_buy_lable = R.id.group_buy_lable;
        public static final int head_layout_view = R.id.head_layout_view;
        public static final int headerBgView = R.id.headerBgView;
        public static final int headview_st = R.id.headview_st;
        public static final int history_flowlayout = R.id.history_flowlayout;
        public static final int history_layout = R.id.history_layout;
        public static final int history_word_content = R.id.history_word_content;
        public static final int history_word_layout = R.id.history_word_layout;
        public static final int homeTabLayout = R.id.homeTabLayout;
        public static final int home_banner = R.id.home_banner;
        public static final int home_first_recycler_view = R.id.home_first_recycler_view;
        public static final int hot_flowlayout_below = R.id.hot_flowlayout_below;
        public static final int hot_icon = R.id.hot_icon;
        public static final int hot_search_layout_below = R.id.hot_search_layout_below;
        public static final int hot_tv = R.id.hot_tv;
        public static final int hotword = R.id.hotword;
        public static final int ic_negative = R.id.ic_negative;
        public static final int iconLayout = R.id.iconLayout;
        public static final int id_activity_group = R.id.id_activity_group;
        public static final int id_attention_anim_zone = R.id.id_attention_anim_zone;
        public static final int id_content = R.id.id_content;
        public static final int id_content_top_nav = R.id.id_content_top_nav;
        public static final int id_image_mt_top = R.id.id_image_mt_top;
        public static final int id_image_top_nav = R.id.id_image_top_nav;
        public static final int id_menu_icon = R.id.id_menu_icon;
        public static final int id_menu_title = R.id.id_menu_title;
        public static final int id_scroll_infos = R.id.id_scroll_infos;
        public static final int id_scroll_search = R.id.id_scroll_search;
        public static final int id_search_content = R.id.id_search_content;
        public static final int id_search_move_zone = R.id.id_search_move_zone;
        public static final int id_space = R.id.id_space;
        public static final int id_translation_content = R.id.id_translation_content;
        public static final int id_tv_loadingmsg = R.id.id_tv_loadingmsg;
        public static final int im_close = R.id.im_close;
        public static final int im_goods = R.id.im_goods;
        public static final int image = R.id.image;
        public static final int imageView = R.id.imageView;
        public static final int image_bottom_bar = R.id.image_bottom_bar;
        public static final int image_index = R.id.image_index;
        public static final int image_view = R.id.image_view;
        public static final int image_view1 = R.id.image_view1;
        public static final int image_view2 = R.id.image_view2;
        public static final int image_view3 = R.id.image_view3;
        public static final int imageview = R.id.imageview;
        public static final int img = R.id.img;
        public static final int imgClose = R.id.imgClose;
        public static final int imgCouponBg = R.id.imgCouponBg;
        public static final int imgGoods = R.id.imgGoods;
        public static final int imgHeader = R.id.imgHeader;
        public static final int imgNoData = R.id.imgNoData;
        public static final int imgPrimeItemIcon = R.id.imgPrimeItemIcon;
        public static final int imgSignIcon = R.id.imgSignIcon;
        public static final int img_editor = R.id.img_editor;
        public static final int item_goods_msg = R.id.item_goods_msg;
        public static final int item_goods_spec = R.id.item_goods_spec;
        public static final int item_head = R.id.item_head;
        public static final int item_is_prime = R.id.item_is_prime;
        public static final int item_rating = R.id.item_rating;
        public static final int item_recycerView = R.id.item_recycerView;
        public static final int item_time = R.id.item_time;
        public static final int item_user_name = R.id.item_user_name;
        public static final int iv_sale_tips = R.id.iv_sale_tips;
        public static final int layout_editor = R.id.layout_editor;
        public static final int layout_goods_dsc = R.id.layout_goods_dsc;
        public static final int layout_goods_info = R.id.layout_goods_info;
        public static final int layout_header = R.id.layout_header;
        public static final int layout_history = R.id.layout_history;
        public static final int layout_image = R.id.layout_image;
        public static final int layout_image_title = R.id.layout_image_title;
        public static final int layout_left = R.id.layout_left;
        public static final int layout_more = R.id.layout_more;
        public static final int layout_rb1 = R.id.layout_rb1;
        public static final int layout_rb2 = R.id.layout_rb2;
        public static final int layout_rb3 = R.id.layout_rb3;
        public static final int layout_rb4 = R.id.layout_rb4;
        public static final int layout_search = R.id.layout_search;
        public static final int layout_time = R.id.layout_time;
        public static final int layout_timeHide = R.id.layout_timeHide;
        public static final int layout_time_hide = R.id.layout_time_hide;
        public static final int layout_title = R.id.layout_title;
        public static final int layout_user_info = R.id.layout_user_info;
        public static final int layout_view = R.id.layout_view;
        public static final int limitScroll = R.id.limitScroll;
        public static final int line = R.id.line;
        public static final int line_view = R.id.line_view;
        public static final int listView = R.id.listView;
        public static final int loading_iv = R.id.loading_iv;
        public static final int loggedInLayout = R.id.loggedInLayout;
        public static final int loggedOutLayout = R.id.loggedOutLayout;
        public static final int magic_indicator = R.id.magic_indicator;
        public static final int mall_back_btn = R.id.mall_back_btn;
        public static final int mall_bottom_tab = R.id.mall_bottom_tab;
        public static final int mall_header_bg_iv = R.id.mall_header_bg_iv;
        public static final int mall_header_gray_layer = R.id.mall_header_gray_layer;
        public static final int mall_name_tv = R.id.mall_name_tv;
        public static final int mark_image = R.id.mark_image;
        public static final int mark_text = R.id.mark_text;
        public static final int more = R.id.more;
        public static final int more_icon = R.id.more_icon;
        public static final int more_line_view = R.id.more_line_view;
        public static final int msg = R.id.msg;
        public static final int mtBanner = R.id.mtBanner;
        public static final int mtTitleView = R.id.mtTitleView;
        public static final int nav_right_iv = R.id.nav_right_iv;
        public static final int nestedRecyclerDispatcherLayout = R.id.nestedRecyclerDispatcherLayout;
        public static final int network_error_layout = R.id.network_error_layout;
        public static final int no = R.id.no;
        public static final int no_data_tv = R.id.no_data_tv;
        public static final int one_column_icon = R.id.one_column_icon;
        public static final int one_column_num = R.id.one_column_num;
        public static final int one_column_price = R.id.one_column_price;
        public static final int one_column_round_image_one = R.id.one_column_round_image_one;
        public static final int one_column_round_image_two = R.id.one_column_round_image_two;
        public static final int one_column_text = R.id.one_column_text;
        public static final int online_error_btn_retry = R.id.online_error_btn_retry;
        public static final int order_list_recycler_view = R.id.order_list_recycler_view;
        public static final int overTime = R.id.overTime;
        public static final int overTimeHide = R.id.overTimeHide;
        public static final int pager_indicator_ll = R.id.pager_indicator_ll;
        public static final int params_item_bottom_line = R.id.params_item_bottom_line;
        public static final int params_key_tv = R.id.params_key_tv;
        public static final int params_value_tv = R.id.params_value_tv;
        public static final int play_image = R.id.play_image;
        public static final int pop_bottom_layout = R.id.pop_bottom_layout;
        public static final int pop_fill_tv = R.id.pop_fill_tv;
        public static final int pop_item_name = R.id.pop_item_name;
        public static final int pop_layout = R.id.pop_layout;
        public static final int pos_id = R.id.pos_id;
        public static final int price = R.id.price;
        public static final int price_gradient_multiItem = R.id.price_gradient_multiItem;
        public static final int price_layout = R.id.price_layout;
        public static final int primeTagLayout = R.id.primeTagLayout;
        public static final int prime_discount_tv = R.id.prime_discount_tv;
        public static final int privilegeIconLayout = R.id.privilegeIconLayout;
        public static final int promotion_container_line = R.id.promotion_container_line;
        public static final int promotion_container_ll = R.id.promotion_container_ll;
        public static final int promotion_mark_content = R.id.promotion_mark_content;
        public static final int promotion_mark_tv = R.id.promotion_mark_tv;
        public static final int promotion_mark_view = R.id.promotion_mark_view;
        public static final int promotion_more_ic = R.id.promotion_more_ic;
        public static final int radioGroup = R.id.radioGroup;
        public static final int radio_group = R.id.radio_group;
        public static final int rec_rl = R.id.rec_rl;
        public static final int recomand_count_tv = R.id.recomand_count_tv;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recycler_view = R.id.recycler_view;
        public static final int redbag = R.id.redbag;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int saleTips = R.id.saleTips;
        public static final int sale_counts_tv = R.id.sale_counts_tv;
        public static final int sales_volume = R.id.sales_volume;
        public static final int scan_more = R.id.scan_more;
        public static final int scrollableImgViewer = R.id.scrollableImgViewer;
        public static final int search_banner = R.id.search_banner;
        public static final int search_bar = R.id.search_bar;
        public static final int search_btn_layout = R.id.search_btn_layout;
        public static final int search_changetv = R.id.search_changetv;
        public static final int search_clear = R.id.search_clear;
        public static final int search_clear_complete = R.id.search_clear_complete;
        public static final int search_del_btn = R.id.search_del_btn;
        public static final int search_delete_all = R.id.search_delete_all;
        public static final int search_msg = R.id.search_msg;
        public static final int search_prompt_layout = R.id.search_prompt_layout;
        public static final int search_prompt_tv = R.id.search_prompt_tv;
        public static final int search_result_recycerView = R.id.search_result_recycerView;
        public static final int search_right2_iv = R.id.search_right2_iv;
        public static final int search_right_iv = R.id.search_right_iv;
        public static final int search_sort_layout = R.id.search_sort_layout;
        public static final int search_tag_layout = R.id.search_tag_layout;
        public static final int search_tag_text = R.id.search_tag_text;
        public static final int search_text = R.id.search_text;
        public static final int search_tv = R.id.search_tv;
        public static final int search_wrapper = R.id.search_wrapper;
        public static final int serie1 = R.id.serie1;
        public static final int serie2 = R.id.serie2;
        public static final int serie3 = R.id.serie3;
        public static final int serie4 = R.id.serie4;
        public static final int service_content = R.id.service_content;
        public static final int service_status_level_tv = R.id.service_status_level_tv;
        public static final int service_status_tv = R.id.service_status_tv;
        public static final int service_title_tv = R.id.service_title_tv;
        public static final int sfloat = R.id.sfloat;
        public static final int share_iv = R.id.share_iv;
        public static final int share_search_iv = R.id.share_search_iv;
        public static final int shop_detail_coupon_recycler_view = R.id.shop_detail_coupon_recycler_view;
        public static final int shop_detail_recycerView = R.id.shop_detail_recycerView;
        public static final int shop_detail_suspension_layout = R.id.shop_detail_suspension_layout;
        public static final int shop_feel_rating = R.id.shop_feel_rating;
        public static final int shop_layout_header = R.id.shop_layout_header;
        public static final int signLayout = R.id.signLayout;
        public static final int slogansLayout = R.id.slogansLayout;
        public static final int sort_down = R.id.sort_down;
        public static final int sort_layout = R.id.sort_layout;
        public static final int sort_status = R.id.sort_status;
        public static final int sort_title = R.id.sort_title;
        public static final int sort_up = R.id.sort_up;
        public static final int space = R.id.space;
        public static final int spec_img = R.id.spec_img;
        public static final int spec_txt = R.id.spec_txt;
        public static final int spelling_list_btn = R.id.spelling_list_btn;
        public static final int stacking_layout = R.id.stacking_layout;
        public static final int status_bar_space = R.id.status_bar_space;
        public static final int status_bar_view = R.id.status_bar_view;
        public static final int stickyTabWrapper = R.id.stickyTabWrapper;
        public static final int tag_fav_helper = R.id.tag_fav_helper;
        public static final int tag_icard = R.id.tag_icard;
        public static final int tag_icard_data = R.id.tag_icard_data;
        public static final int tag_staggered = R.id.tag_staggered;
        public static final int take_ticket_title = R.id.take_ticket_title;
        public static final int text = R.id.text;
        public static final int timeCard = R.id.timeCard;
        public static final int title = R.id.title;
        public static final int titleBackground = R.id.titleBackground;
        public static final int titleName = R.id.titleName;
        public static final int title_bar = R.id.title_bar;
        public static final int title_bottom_line = R.id.title_bottom_line;
        public static final int title_btn_left = R.id.title_btn_left;
        public static final int title_btn_right = R.id.title_btn_right;
        public static final int title_ibtn_right = R.id.title_ibtn_right;
        public static final int title_icon = R.id.title_icon;
        public static final int title_text = R.id.title_text;
        public static final int titlebar_view = R.id.titlebar_view;
        public static final int toast_msg = R.id.toast_msg;
        public static final int tob_line_view = R.id.tob_line_view;
        public static final int toolbar_backicon = R.id.toolbar_backicon;
        public static final int toolbar_backtxt = R.id.toolbar_backtxt;
        public static final int toolbar_left1 = R.id.toolbar_left1;
        public static final int toolbar_left2 = R.id.toolbar_left2;
        public static final int toolbar_right1 = R.id.toolbar_right1;
        public static final int toolbar_right2 = R.id.toolbar_right2;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int top_bg = R.id.top_bg;
        public static final int top_view = R.id.top_view;
        public static final int tv_addtochat = R.id.tv_addtochat;
        public static final int tv_append = R.id.tv_append;
        public static final int tv_business_reply = R.id.tv_business_reply;
        public static final int tv_buy_goods = R.id.tv_buy_goods;
        public static final int tv_coin_price = R.id.tv_coin_price;
        public static final int tv_coupon_mark = R.id.tv_coupon_mark;
        public static final int tv_editor_text = R.id.tv_editor_text;
        public static final int tv_goods_title = R.id.tv_goods_title;
        public static final int tv_image = R.id.tv_image;
        public static final int tv_link_all = R.id.tv_link_all;
        public static final int tv_mark = R.id.tv_mark;
        public static final int tv_market_price = R.id.tv_market_price;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_negative = R.id.tv_negative;
        public static final int tv_no_data = R.id.tv_no_data;
        public static final int tv_origin_price = R.id.tv_origin_price;
        public static final int tv_over_time = R.id.tv_over_time;
        public static final int tv_over_time_hide = R.id.tv_over_time_hide;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price_min = R.id.tv_price_min;
        public static final int tv_prime_price = R.id.tv_prime_price;
        public static final int tv_sale_btn = R.id.tv_sale_btn;
        public static final int tv_sale_num = R.id.tv_sale_num;
        public static final int tv_search_delete_word = R.id.tv_search_delete_word;
        public static final int tv_tags = R.id.tv_tags;
        public static final int tv_time_date = R.id.tv_time_date;
        public static final int tv_time_tail = R.id.tv_time_tail;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_video = R.id.tv_video;
        public static final int two_column_icon = R.id.two_column_icon;
        public static final int two_column_price = R.id.two_column_price;
        public static final int two_column_shot_des = R.id.two_column_shot_des;
        public static final int two_column_text = R.id.two_column_text;
        public static final int txt = R.id.txt;
        public static final int txtBtn = R.id.txtBtn;
        public static final int txtCouponDiscount = R.id.txtCouponDiscount;
        public static final int txtCouponTip = R.id.txtCouponTip;
        public static final int txtCouponValue = R.id.txtCouponValue;
        public static final int txtGoodsPrice = R.id.txtGoodsPrice;
        public static final int txtNoOrder = R.id.txtNoOrder;
        public static final int txtNormalPrice = R.id.txtNormalPrice;
        public static final int txtPrimeDeadline = R.id.txtPrimeDeadline;
        public static final int txtPrimeItemTip = R.id.txtPrimeItemTip;
        public static final int txtPrimeSlogan = R.id.txtPrimeSlogan;
        public static final int txtPrimeState = R.id.txtPrimeState;
        public static final int txtPrimeType = R.id.txtPrimeType;
        public static final int txtPrivilegeTip = R.id.txtPrivilegeTip;
        public static final int txtSaveMoneyAmount = R.id.txtSaveMoneyAmount;
        public static final int txtSaveTip = R.id.txtSaveTip;
        public static final int txtSignTip = R.id.txtSignTip;
        public static final int txtTitle = R.id.txtTitle;
        public static final int txtUserName = R.id.txtUserName;
        public static final int txtXuFei = R.id.txtXuFei;
        public static final int video_bottom_bar = R.id.video_bottom_bar;
        public static final int view_line = R.id.view_line;
        public static final int viewpager = R.id.viewpager;
        public static final int vipCardLayout = R.id.vipCardLayout;
        public static final int vip_iv = R.id.vip_iv;
        public static final int webViewWrapper = R.id.webViewWrapper;
        public static final int yes = R.id.yes;
    }

    public static final class Ids {
        private Ids() {}
        public static final int error_tv = R.id.error_tv;
        public static final int input_del = R.id.input_del;
        public static final int magic_indicator = R.id.magic_indicator;
        public static final int picture_code_iv = R.id.picture_code_iv;
        public static final int picture_code_refresh = R.id.picture_code_refresh;
        public static final int picture_code_view = R.id.picture_code_view;
        public static final int service_tag_im = R.id.service_tag_im;
        public static final int service_tag_tv = R.id.service_tag_tv;
        public static final int tag_id = R.id.tag_id;
        public static final int viewPager = R.id.viewPager;
    }

    public static final class ImageRes {
        private ImageRes() {}
        public static final int ic_bear = R.drawable.ic_bear;
    }

    public static final class Layout {
        private Layout() {}
        public static final int base_fragment_activity = R.layout.base_fragment_activity;
        public static final int channel_detail = R.layout.channel_detail;
        public static final int fragment_search_history_delete = R.layout.fragment_search_history_delete;
        public static final int fragment_search_result = R.layout.fragment_search_result;
        public static final int item_search_word_delete = R.layout.item_search_word_delete;
        public static final int loadpage_loading = R.layout.loadpage_loading;
        public static final int view_common_error = R.layout.view_common_error;
    }

    public static final class LayoutIds {
        private LayoutIds() {}
        public static final int activity_order_mine = R.layout.activity_order_mine;
        public static final int activity_report = R.layout.activity_report;
        public static final int activity_request_back = R.layout.activity_request_back;
        public static final int activity_search = R.layout.activity_search;
        public static final int channel_page = R.layout.channel_page;
        public static final int channelpage_loading = R.layout.channelpage_loading;
        public static final int comment_hor_goodsdetail = R.layout.comment_hor_goodsdetail;
        public static final int comment_itemview_goodsdetail = R.layout.comment_itemview_goodsdetail;
        public static final int comment_stacking_itme = R.layout.comment_stacking_itme;
        public static final int details_banner = R.layout.details_banner;
        public static final int details_comment_footer = R.layout.details_comment_footer;
        public static final int details_comment_header = R.layout.details_comment_header;
        public static final int details_fight_groups = R.layout.details_fight_groups;
        public static final int details_goods_details = R.layout.details_goods_details;
        public static final int details_picture_list = R.layout.details_picture_list;
        public static final int details_price_list = R.layout.details_price_list;
        public static final int details_shop_details = R.layout.details_shop_details;
        public static final int detalis_goods_list = R.layout.detalis_goods_list;
        public static final int dialog_product_sku = R.layout.dialog_product_sku;
        public static final int fragment_search_middle = R.layout.fragment_search_middle;
        public static final int frgt_menu = R.layout.frgt_menu;
        public static final int goods_activity_layout = R.layout.goods_activity_layout;
        public static final int goods_article_layout = R.layout.goods_article_layout;
        public static final int item_goodsdetail_comment_tag = R.layout.item_goodsdetail_comment_tag;
        public static final int item_hor_comment_more = R.layout.item_hor_comment_more;
        public static final int item_hor_goods_comment = R.layout.item_hor_goods_comment;
        public static final int item_order_wait_pay = R.layout.item_order_wait_pay;
        public static final int item_picture_sku = R.layout.item_picture_sku;
        public static final int item_service_tag = R.layout.item_service_tag;
        public static final int no_data_list = R.layout.no_data_list;
        public static final int shop_brand_layout = R.layout.shop_brand_layout;
    }

    public static final class LayoutRes {
        private LayoutRes() {}
        public static final int dialog_common_list = R.layout.dialog_common_list;
        public static final int fragment_search_suggest = R.layout.fragment_search_suggest;
        public static final int item_remind_view = R.layout.item_remind_view;
        public static final int item_sugtag = R.layout.item_sugtag;
        public static final int search_suggest_item = R.layout.search_suggest_item;
        public static final int search_titlebar = R.layout.search_titlebar;
    }

    public static final class LayoutRes2 {
        private LayoutRes2() {}
        public static final int activity_comment_list_header = R.layout.activity_comment_list_header;
        public static final int activity_outer_browser = R.layout.activity_outer_browser;
        public static final int activity_store_detail = R.layout.activity_store_detail;
        public static final int activity_topic2 = R.layout.activity_topic2;
        public static final int activity_video_player = R.layout.activity_video_player;
        public static final int base_activity_toobar = R.layout.base_activity_toobar;
        public static final int c_shop = R.layout.c_shop;
        public static final int channel_sort_layout = R.layout.channel_sort_layout;
        public static final int clip_image_pop = R.layout.clip_image_pop;
        public static final int comment_top_tag = R.layout.comment_top_tag;
        public static final int common_brick_horizontal_item_view = R.layout.common_brick_horizontal_item_view;
        public static final int common_brick_horizontal_item_view_v1_new = R.layout.common_brick_horizontal_item_view_v1_new;
        public static final int common_brick_item_title = R.layout.common_brick_item_title;
        public static final int common_brick_item_view = R.layout.common_brick_item_view;
        public static final int common_brick_layout_a = R.layout.common_brick_layout_a;
        public static final int common_brick_layout_b = R.layout.common_brick_layout_b;
        public static final int common_brick_layout_c = R.layout.common_brick_layout_c;
        public static final int common_coupon_item_view = R.layout.common_coupon_item_view;
        public static final int common_coupon_long_item_view = R.layout.common_coupon_long_item_view;
        public static final int common_flash_sale_item_title = R.layout.common_flash_sale_item_title;
        public static final int common_gradient_price_title = R.layout.common_gradient_price_title;
        public static final int common_gradient_price_view = R.layout.common_gradient_price_view;
        public static final int common_item_decoration_view = R.layout.common_item_decoration_view;
        public static final int common_item_list_quick_link = R.layout.common_item_list_quick_link;
        public static final int common_item_list_quick_link_item = R.layout.common_item_list_quick_link_item;
        public static final int common_item_title_view = R.layout.common_item_title_view;
        public static final int common_link_all_item_view = R.layout.common_link_all_item_view;
        public static final int common_list_image_item = R.layout.common_list_image_item;
        public static final int common_shortcut_layout_a = R.layout.common_shortcut_layout_a;
        public static final int common_shortcut_layout_avg = R.layout.common_shortcut_layout_avg;
        public static final int common_shortcut_layout_ten = R.layout.common_shortcut_layout_ten;
        public static final int common_shortcut_one_pic_item_view = R.layout.common_shortcut_one_pic_item_view;
        public static final int common_shortcut_two_pic_item_view = R.layout.common_shortcut_two_pic_item_view;
        public static final int coupon_float_view = R.layout.coupon_float_view;
        public static final int custom_reward_toast = R.layout.custom_reward_toast;
        public static final int details_goods_comment_item = R.layout.details_goods_comment_item;
        public static final int details_titlebar_view = R.layout.details_titlebar_view;
        public static final int dialog_star = R.layout.dialog_star;
        public static final int float_back = R.layout.float_back;
        public static final int fragment_empty = R.layout.fragment_empty;
        public static final int fragment_home_dispatcher = R.layout.fragment_home_dispatcher;
        public static final int fragment_im_inner_tousu = R.layout.fragment_im_inner_tousu;
        public static final int fragment_store_classify = R.layout.fragment_store_classify;
        public static final int fragment_store_list = R.layout.fragment_store_list;
        public static final int fragment_v3_index = R.layout.fragment_v3_index;
        public static final int goods_append_item = R.layout.goods_append_item;
        public static final int goods_detail_coupon = R.layout.goods_detail_coupon;
        public static final int goods_detail_promotion_item = R.layout.goods_detail_promotion_item;
        public static final int goods_details_comment_article = R.layout.goods_details_comment_article;
        public static final int goods_params_item = R.layout.goods_params_item;
        public static final int goods_params_view = R.layout.goods_params_view;
        public static final int head_layout = R.layout.head_layout;
        public static final int head_layout_red = R.layout.head_layout_red;
        public static final int head_layout_white = R.layout.head_layout_white;
        public static final int home_banner = R.layout.home_banner;
        public static final int home_h5_frgt = R.layout.home_h5_frgt;
        public static final int home_new_header = R.layout.home_new_header;
        public static final int home_new_title = R.layout.home_new_title;
        public static final int home_two_column_item = R.layout.home_two_column_item;
        public static final int im_list_dialog = R.layout.im_list_dialog;
        public static final int im_webview_dialog = R.layout.im_webview_dialog;
        public static final int item_chat_notify = R.layout.item_chat_notify;
        public static final int item_cheked_area = R.layout.item_cheked_area;
        public static final int item_core_params_layout = R.layout.item_core_params_layout;
        public static final int item_default_drop_down = R.layout.item_default_drop_down;
        public static final int item_image_view = R.layout.item_image_view;
        public static final int item_img_text_sku = R.layout.item_img_text_sku;
        public static final int item_mall_coupon_half = R.layout.item_mall_coupon_half;
        public static final int item_mall_coupon_long = R.layout.item_mall_coupon_long;
        public static final int item_mall_coupon_short = R.layout.item_mall_coupon_short;
        public static final int item_my_footer = R.layout.item_my_footer;
        public static final int item_negative_feedback = R.layout.item_negative_feedback;
        public static final int item_order_service = R.layout.item_order_service;
        public static final int item_pop_lay = R.layout.item_pop_lay;
        public static final int item_search_hot_word_layout = R.layout.item_search_hot_word_layout;
        public static final int item_store_recommend_title = R.layout.item_store_recommend_title;
        public static final int item_suggest_image = R.layout.item_suggest_image;
        public static final int item_title = R.layout.item_title;
        public static final int layout_dis_v3_nav_only_title = R.layout.layout_dis_v3_nav_only_title;
        public static final int layout_dis_v3_nav_title = R.layout.layout_dis_v3_nav_title;
        public static final int layout_fullscreen_banner = R.layout.layout_fullscreen_banner;
        public static final int layout_home_dispatcher_v2_search_zone = R.layout.layout_home_dispatcher_v2_search_zone;
        public static final int layout_home_dispatcher_v2_top_nav = R.layout.layout_home_dispatcher_v2_top_nav;
        public static final int layout_home_dispatcher_v3_top_nav = R.layout.layout_home_dispatcher_v3_top_nav;
        public static final int layout_item_search_billboard = R.layout.layout_item_search_billboard;
        public static final int layout_privacy_complex_check = R.layout.layout_privacy_complex_check;
        public static final int layout_store_top_navigation = R.layout.layout_store_top_navigation;
        public static final int loading_view = R.layout.loading_view;
        public static final int loadpage_loading = R.layout.loadpage_loading;
        public static final int mine_header_prime_card_a = R.layout.mine_header_prime_card_a;
        public static final int mine_header_prime_card_b = R.layout.mine_header_prime_card_b;
        public static final int mine_header_prime_item = R.layout.mine_header_prime_item;
        public static final int my_ads = R.layout.my_ads;
        public static final int my_coupon_item_view = R.layout.my_coupon_item_view;
        public static final int my_coupon_recommend_goods = R.layout.my_coupon_recommend_goods;
        public static final int no_data = R.layout.no_data;
        public static final int no_data_list = R.layout.no_data_list;
        public static final int one_column_item = R.layout.one_column_item;
        public static final int online_error = R.layout.online_error;
        public static final int picture_code = R.layout.picture_code;
        public static final int popup_layout = R.layout.popup_layout;
        public static final int pull_refresh_layout = R.layout.pull_refresh_layout;
        public static final int search_history_and_result = R.layout.search_history_and_result;
        public static final int search_list_layout = R.layout.search_list_layout;
        public static final int select_other_login = R.layout.select_other_login;
        public static final int service_promise_view_item = R.layout.service_promise_view_item;
        public static final int shop_recommend_item = R.layout.shop_recommend_item;
        public static final int smart_push_fake_notification = R.layout.smart_push_fake_notification;
        public static final int two_column_item = R.layout.two_column_item;
        public static final int version_update = R.layout.version_update;
        public static final int view_loading_common_support = R.layout.view_loading_common_support;
        public static final int view_toolbar = R.layout.view_toolbar;
    }

    public static final class StringIds {
        private StringIds() {}
        public static final int app_name = R.string.app_name;
        public static final int float_window_title_str = R.string.float_window_title_str;
        public static final int net_error = R.string.net_error;
        public static final int no_buy_on_mall = R.string.no_buy_on_mall;
        public static final int no_data = R.string.no_data;
        public static final int no_more_data = R.string.no_more_data;
        public static final int on_buy_goods_order = R.string.on_buy_goods_order;
        public static final int online_error_fail = R.string.online_error_fail;
        public static final int take_recommend_num = R.string.take_recommend_num;
    }

    public static final class Strings {
        private Strings() {}
        public static final int comment_header_str = R.string.comment_header_str;
        public static final int goods_comment_str = R.string.goods_comment_str;
        public static final int goods_count = R.string.goods_count;
        public static final int is_onsale = R.string.is_onsale;
        public static final int look_all = R.string.look_all;
        public static final int no_sale = R.string.no_sale;
        public static final int sales_count = R.string.sales_count;
        public static final int search_titlebar_ev_hide = R.string.search_titlebar_ev_hide;
        public static final int sold_out = R.string.sold_out;
        public static final int text_end_time = R.string.text_end_time;
        public static final int text_gone_sale = R.string.text_gone_sale;
        public static final int text_over_time = R.string.text_over_time;
        public static final int text_seckill = R.string.text_seckill;
        public static final int text_solrato_price = R.string.text_solrato_price;
        public static final int text_start_time = R.string.text_start_time;
    }

    public static final class StyleRes {
        private StyleRes() {}
        public static final int[] AConsumerNodeView = R.styleable.AConsumerNodeView;
        public static final int AConsumerNodeView_android_minHeight = R.styleable.AConsumerNodeView_android_minHeight;
        public static final int AConsumerNodeView_android_minWidth = R.styleable.AConsumerNodeView_android_minWidth;
        public static final int AConsumerNodeView_orientation = R.styleable.AConsumerNodeView_orientation;
        public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
        public static final int CustomDialogStyle = R.style.CustomDialogStyle;
        public static final int SharePopupDialog = R.style.SharePopupDialog;
        public static final int qsCustomDialog = R.style.qsCustomDialog;
    }

    public static final class StyleResources {
        private StyleResources() {}
        public static final int Red_Dialog = R.style.Red_Dialog;
        public static final int SharePopupDialog = R.style.SharePopupDialog;
        public static final int TopDialogAnimation = R.style.TopDialogAnimation;
    }

    public static final class color {
        private color() {}
        public static final int app_main_color = R.color.app_main_color;
        public static final int c_202020 = R.color.c_202020;
        public static final int c_59aeaeae = R.color.c_59aeaeae;
        public static final int c_F4F4F4 = R.color.c_F4F4F4;
        public static final int setting_bg_color = R.color.setting_bg_color;
        public static final int translucent = R.color.translucent;
        public static final int white = R.color.white;
    }

    public static final class color2 {
        private color2() {}
        public static final int completely_transparent = R.color.completely_transparent;
    }

    public static final class colorRes {
        private colorRes() {}
        public static final int app_main_color = R.color.app_main_color;
        public static final int white = R.color.white;
    }

    public static final class drawable {
        private drawable() {}
        public static final int app_btn_selector = R.drawable.app_btn_selector;
        public static final int back_selector = R.drawable.back_selector;
        public static final int bg_attention_btn = R.drawable.bg_attention_btn;
        public static final int bg_attentioned_btn = R.drawable.bg_attentioned_btn;
        public static final int bg_attentioned_gray_btn = R.drawable.bg_attentioned_gray_btn;
        public static final int bg_mall_service_label = R.drawable.bg_mall_service_label;
        public static final int bg_mall_service_low_label = R.drawable.bg_mall_service_low_label;
        public static final int btn_cancel_selector = R.drawable.btn_cancel_selector;
        public static final int ic_bear = R.drawable.ic_bear;
        public static final int search_edit_gray = R.drawable.search_edit_gray;
        public static final int search_edit_white = R.drawable.search_edit_white;
    }

    public static final class drawable2 {
        private drawable2() {}
        public static final int coin14 = R.drawable.coin14;
        public static final int st = R.drawable.st;
        public static final int zuanshi14 = R.drawable.zuanshi14;
    }

    public static final class drawableIds {
        private drawableIds() {}
        public static final int icon_no_address = R.drawable.icon_no_address;
    }

    public static final class drawableRes {
        private drawableRes() {}
        public static final int back_selector = R.drawable.back_selector;
    }

    public static final class id {
        private id() {}
        public static final int background = R.id.background;
        public static final int btn_1 = R.id.btn_1;
        public static final int btn_2 = R.id.btn_2;
        public static final int btn_3 = R.id.btn_3;
        public static final int btn_4 = R.id.btn_4;
        public static final int btn_add_car = R.id.btn_add_car;
        public static final int btn_bottom_tv = R.id.btn_bottom_tv;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_submit_ll = R.id.btn_submit_ll;
        public static final int bubble_price_tv = R.id.bubble_price_tv;
        public static final int coin = R.id.coin;
        public static final int confidential_cb_id = R.id.confidential_cb_id;
        public static final int confidential_layout_id = R.id.confidential_layout_id;
        public static final int countdown_view = R.id.countdown_view;
        public static final int countdown_view_hide = R.id.countdown_view_hide;
        public static final int coupon_discount_tv = R.id.coupon_discount_tv;
        public static final int edit_btn = R.id.edit_btn;
        public static final int edit_user_name = R.id.edit_user_name;
        public static final int error_retry = R.id.error_retry;
        public static final int female_cb_id = R.id.female_cb_id;
        public static final int female_layout_id = R.id.female_layout_id;
        public static final int forget_btn = R.id.forget_btn;
        public static final int forget_get_validation_code = R.id.forget_get_validation_code;
        public static final int forget_password = R.id.forget_password;
        public static final int forget_username = R.id.forget_username;
        public static final int forget_verification_code = R.id.forget_verification_code;
        public static final int get_ticket_btn = R.id.get_ticket_btn;
        public static final int ib_sku_close = R.id.ib_sku_close;
        public static final int image_view = R.id.image_view;
        public static final int image_view1 = R.id.image_view1;
        public static final int image_view2 = R.id.image_view2;
        public static final int image_view3 = R.id.image_view3;
        public static final int img_editor = R.id.img_editor;
        public static final int iv_sale_tips = R.id.iv_sale_tips;
        public static final int iv_sku_logo = R.id.iv_sku_logo;
        public static final int key_name_tv = R.id.key_name_tv;
        public static final int layout_editor = R.id.layout_editor;
        public static final int layout_rb1 = R.id.layout_rb1;
        public static final int layout_rb2 = R.id.layout_rb2;
        public static final int layout_rb3 = R.id.layout_rb3;
        public static final int layout_rb4 = R.id.layout_rb4;
        public static final int layout_time = R.id.layout_time;
        public static final int layout_time_hide = R.id.layout_time_hide;
        public static final int layout_title = R.id.layout_title;
        public static final int look_size_tv = R.id.look_size_tv;
        public static final int male_cb_id = R.id.male_cb_id;
        public static final int male_layout_id = R.id.male_layout_id;
        public static final int more = R.id.more;
        public static final int more_iv = R.id.more_iv;
        public static final int price_gradient = R.id.price_gradient;
        public static final int prime_price_content = R.id.prime_price_content;
        public static final int process_text_tv = R.id.process_text_tv;
        public static final int process_tip_view = R.id.process_tip_view;
        public static final int product_dialog_fl = R.id.product_dialog_fl;
        public static final int radio_group = R.id.radio_group;
        public static final int recycler_view = R.id.recycler_view;
        public static final int save_btn = R.id.save_btn;
        public static final int scroll_sku_list = R.id.scroll_sku_list;
        public static final int search_hind_title = R.id.search_hind_title;
        public static final int seckill_view = R.id.seckill_view;
        public static final int share_pb = R.id.share_pb;
        public static final int sp = R.id.sp;
        public static final int stacking_layout = R.id.stacking_layout;
        public static final int text_promotion = R.id.text_promotion;
        public static final int title = R.id.title;
        public static final int tv_coin_price = R.id.tv_coin_price;
        public static final int tv_coupon_mark = R.id.tv_coupon_mark;
        public static final int tv_editor_text = R.id.tv_editor_text;
        public static final int tv_link_all = R.id.tv_link_all;
        public static final int tv_mark = R.id.tv_mark;
        public static final int tv_market_price = R.id.tv_market_price;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_over_time = R.id.tv_over_time;
        public static final int tv_over_time_hide = R.id.tv_over_time_hide;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_sale_btn = R.id.tv_sale_btn;
        public static final int tv_sale_num = R.id.tv_sale_num;
        public static final int tv_sku_info = R.id.tv_sku_info;
        public static final int tv_sku_selling_price = R.id.tv_sku_selling_price;
        public static final int tv_stocks = R.id.tv_stocks;
        public static final int tv_tag1 = R.id.tv_tag1;
        public static final int tv_tag2 = R.id.tv_tag2;
        public static final int tv_title = R.id.tv_title;
        public static final int user_age = R.id.user_age;
        public static final int user_name = R.id.user_name;
        public static final int user_sex = R.id.user_sex;
        public static final int user_sex_layout = R.id.user_sex_layout;
        public static final int username_layout = R.id.username_layout;
        public static final int value_name_tv = R.id.value_name_tv;
        public static final int vip_price_tv = R.id.vip_price_tv;
    }

    public static final class id2 {
        private id2() {}
        public static final int assess = R.id.assess;
        public static final int avatar = R.id.avatar;
        public static final int background = R.id.background;
        public static final int goodsimage = R.id.goodsimage;
        public static final int nickname = R.id.nickname;
        public static final int preview = R.id.preview;
        public static final int price = R.id.price;
        public static final int qrcode = R.id.qrcode;
        public static final int rating = R.id.rating;
        public static final int ratingTXT = R.id.ratingTXT;
        public static final int sales = R.id.sales;
        public static final int share_cancel = R.id.share_cancel;
        public static final int share_coin_text = R.id.share_coin_text;
        public static final int share_gridview = R.id.share_gridview;
        public static final int sharelayout = R.id.sharelayout;
        public static final int title = R.id.title;
    }

    public static final class idRes {
        private idRes() {}
        public static final int Negative = R.id.Negative;
        public static final int Positive = R.id.Positive;
        public static final int address_tag_list_view = R.id.address_tag_list_view;
        public static final int address_tag_ll = R.id.address_tag_ll;
        public static final int bt_ok = R.id.bt_ok;
        public static final int btn_add = R.id.btn_add;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int cash_exit = R.id.cash_exit;
        public static final int cash_restart = R.id.cash_restart;
        public static final int clipViewLayout1 = R.id.clipViewLayout1;
        public static final int clipViewLayout2 = R.id.clipViewLayout2;
        public static final int contentText = R.id.contentText;
        public static final int default_address_switch = R.id.default_address_switch;
        public static final int delete = R.id.delete;
        public static final int detail = R.id.detail;
        public static final int edit_ll = R.id.edit_ll;
        public static final int image_view = R.id.image_view;
        public static final int imgContacts = R.id.imgContacts;
        public static final int imgDelete = R.id.imgDelete;
        public static final int imgLocation = R.id.imgLocation;
        public static final int modify = R.id.modify;
        public static final int name = R.id.name;
        public static final int phone = R.id.phone;
        public static final int recyclerView = R.id.recyclerView;
        public static final int select = R.id.select;
        public static final int setDefault = R.id.setDefault;
        public static final int submit = R.id.submit;
    }

    public static final class layout {
        private layout() {}
        public static final int common_flash_sale_title = R.layout.common_flash_sale_title;
        public static final int common_gradient_price_item_view = R.layout.common_gradient_price_item_view;
        public static final int custom_text_progressbar_view = R.layout.custom_text_progressbar_view;
        public static final int edit_user = R.layout.edit_user;
        public static final int edit_user_name = R.layout.edit_user_name;
        public static final int edit_user_sex = R.layout.edit_user_sex;
        public static final int edit_user_sign = R.layout.edit_user_sign;
        public static final int fight_groups_list_dialog = R.layout.fight_groups_list_dialog;
        public static final int forget_password = R.layout.forget_password;
        public static final int home_flash_sale_item_view = R.layout.home_flash_sale_item_view;
        public static final int home_flash_sale_view = R.layout.home_flash_sale_view;
        public static final int item_shop_referer_layout = R.layout.item_shop_referer_layout;
        public static final int layout_dis_v3_nav_indicator = R.layout.layout_dis_v3_nav_indicator;
        public static final int layout_dis_v3_nav_only_title = R.layout.layout_dis_v3_nav_only_title;
        public static final int layout_home_dispatcher_v3_top_nav = R.layout.layout_home_dispatcher_v3_top_nav;
        public static final int loadpage_loading = R.layout.loadpage_loading;
        public static final int mall_search_suggest_item = R.layout.mall_search_suggest_item;
        public static final int shop_details = R.layout.shop_details;
        public static final int view_common_error = R.layout.view_common_error;
    }

    public static final class layout2 {
        private layout2() {}
        public static final int activity_share_qr = R.layout.activity_share_qr;
    }

    public static final class layoutRes {
        private layoutRes() {}
        public static final int activity_checked_area = R.layout.activity_checked_area;
        public static final int activity_coupon = R.layout.activity_coupon;
        public static final int activity_crash = R.layout.activity_crash;
        public static final int clip_image = R.layout.clip_image;
        public static final int no_data = R.layout.no_data;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int coin14 = R.mipmap.coin14;
        public static final int ic_all_goods = R.mipmap.ic_all_goods;
        public static final int ic_attention = R.mipmap.ic_attention;
        public static final int ic_default = R.mipmap.ic_default;
        public static final int ic_default_sort = R.mipmap.ic_default_sort;
        public static final int ic_down_sort = R.mipmap.ic_down_sort;
        public static final int ic_kefu = R.mipmap.ic_kefu;
        public static final int ic_mall_header2 = R.mipmap.ic_mall_header2;
        public static final int ic_mall_right = R.mipmap.ic_mall_right;
        public static final int ic_selected_classify = R.mipmap.ic_selected_classify;
        public static final int ic_un_all_goods = R.mipmap.ic_un_all_goods;
        public static final int ic_unselected_classify = R.mipmap.ic_unselected_classify;
        public static final int ic_up_sort = R.mipmap.ic_up_sort;
    }

    public static final class string {
        private string() {}
        public static final int edit_user_name = R.string.edit_user_name;
        public static final int edit_user_sex = R.string.edit_user_sex;
        public static final int get_validation_code = R.string.get_validation_code;
        public static final int net_error = R.string.net_error;
        public static final int user_save = R.string.user_save;
    }

    public static final class stringIds {
        private stringIds() {}
        public static final int edit_head_phone = R.string.edit_head_phone;
        public static final int text_no_address = R.string.text_no_address;
        public static final int user_save = R.string.user_save;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] TextProgressBar = R.styleable.TextProgressBar;
        public static final int TextProgressBar_textColor = R.styleable.TextProgressBar_textColor;
        public static final int TextProgressBar_textSize = R.styleable.TextProgressBar_textSize;
    }
}
