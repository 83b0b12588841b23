/*
 * Holds the common parameters the server sends down: addresses, server time, H5 domains, share
 * settings, reward points, customer-service hours, feature switches and assorted UI options. Some
 * values are private with getters and setters, while others are public fields read directly.
 * Nested types describe the grouped sections. Several fields start with non-zero defaults that
 * hold unless reassigned. Every nested type except Slogan is a non-static inner class, so each
 * instance needs an enclosing CommonEntity.
 */
package com.brimevex.mall.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务器下行公共参数
 */
public class CommonEntity {

    private String addrs_url;
    private String addrs_ver;

    private long svr_time;
    private List<String> h5_domain;
    private String instruction_url;

    public String[] slogans; // 文字列表
    public ArrayList<Slogan> slogan; // 新的内容，文字 + 图片

    private String share_type;

    private ShareEntity goods_share;
    private ShareEntity mall_share;

    private RewardPoint reward_point;

    private String staff_begin_time;//客服信息：客服上班时间
    private String staff_end_time;//客服信息：客服下班时间
    private boolean new_im;

    /**
     * Public, yet also exposed through getFunctions and setFunctions, so either path reaches the
     * same object.
     */
    public FunctionConf functions;

    public int useOldPersonalCenter;//0为新个人中心，1为老个人中心
    public long loc_interval;//上报位置的时间间隔


    public String header_x_tag;

    public List<AppBackInfo> deeplink_backs;

    public int data_track_close;

    /**
     * Read by AppProtocolImpl.startPageForResult and passed into the image picker configuration.
     */
    public int shot_sdk;

    /**
     * Starts at 500 milliseconds, a value that holds unless it is reassigned.
     */
    public long suggest_await_ms = 500;

    /**
     * Starts at 1 rather than 0.
     */
    public int home_list_style = 1;

    public int hide_chat_complain;//0为不隐藏，1为隐藏

    public String search_order_placeholder;

    public NavRightIconInfo nav_bar_icon;

    public SearchRightIconInfo search_bar_icon;

    /**
     * Map from string keys to string values; it stays null until assigned.
     */
    public Map<String, String> notice_icons;

    /**
     * An integer version paired with the agreement text held in agreement_content.
     */
    public int agreement_version;
    public String agreement_content;


    /**
     * Static nested class, so it can be created without a CommonEntity, unlike the other nested
     * types.
     */
    public static class Slogan {
        public String text;
        public String image;
    }

    /**
     * Private and reached only through getNotice_list and setNotice_list.
     */
    private Notice_list notice_list;

    public Notice_list getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(Notice_list notice_list) {
        this.notice_list = notice_list;
    }

    /**
     * Inner class holding only a logo string behind its accessors.
     */
    public class Notice_list {

        private String logo;

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogo() {
            return this.logo;
        }
    }

    /**
     * Getters return the stored references and setters replace them; lists and nested objects are
     * shared with callers, not copied.
     */
    public String getAddrs_url() {
        return addrs_url;
    }

    public void setAddrs_url(String addrs_url) {
        this.addrs_url = addrs_url;
    }

    public String getAddrs_ver() {
        return addrs_ver;
    }

    public void setAddrs_ver(String addrs_ver) {
        this.addrs_ver = addrs_ver;
    }

    public long getSvr_time() {
        return svr_time;
    }

    public void setSvr_time(long svr_time) {
        this.svr_time = svr_time;
    }

    public List<String> getH5_domain() {
        return h5_domain;
    }

    public void setH5_domain(List<String> h5_domain) {
        this.h5_domain = h5_domain;
    }

    public String getInstruction_url() {
        return instruction_url;
    }

    public void setInstruction_url(String instruction_url) {
        this.instruction_url = instruction_url;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public ShareEntity getGoods_share() {
        return goods_share;
    }

    public void setGoods_share(ShareEntity goods_share) {
        this.goods_share = goods_share;
    }

    public ShareEntity getMall_share() {
        return mall_share;
    }

    public void setMall_share(ShareEntity mall_share) {
        this.mall_share = mall_share;
    }

    public RewardPoint getReward_point() {
        return reward_point;
    }

    public void setReward_point(RewardPoint reward_point) {
        this.reward_point = reward_point;
    }

    public FunctionConf getFunctions() {
        return functions;
    }

    public void setFunctions(FunctionConf functions) {
        this.functions = functions;
    }

    public String getStaff_begin_time() {
        return staff_begin_time;
    }

    public void setStaff_begin_time(String staff_begin_time) {
        this.staff_begin_time = staff_begin_time;
    }

    public String getStaff_end_time() {
        return staff_end_time;
    }

    public void setStaff_end_time(String staff_end_time) {
        this.staff_end_time = staff_end_time;
    }

    public boolean isNew_im() {
        return new_im;
    }

    public void setNew_im(boolean new_im) {
        this.new_im = new_im;
    }

    @Override
    public String toString() {
        // Reports only svr_time, addrs_url and addrs_ver; all other fields are left out.
        return "CommonEntity{" +
                "svr_time=" + svr_time +
                ", addrs_url='" + addrs_url + '\'' +
                ", addrs_ver='" + addrs_ver + '\'' +
                '}';
    }

    /**
     * Feature switches held in functions. debug_close starts as true, while every other boolean
     * here starts as false.
     */
    public class FunctionConf {
        private boolean debug_close = true;
        private H5Tab h5_tab;
        private boolean mobile_login;
        private boolean category;

        private boolean launch_login;  //布尔值，默认为 false。如果为 true，则打开闯将时自动弹出登录框。

        public boolean goods_complain;//商详页举报信息行
        public String goods_complain_text; //商详页举报说明文字

        public boolean login_force; //是否必须登录
        public String login_hint; //登录的提示文字

        public boolean isDebug_close() {
            return debug_close;
        }

        public void setDebug_close(boolean debug_close) {
            this.debug_close = debug_close;
        }

        public boolean isCategory() {
            return category;
        }

        public void setCategory(boolean category) {
            this.category = category;
        }

        public boolean isMobile_login() {
            return mobile_login;
        }

        public void setMobile_login(boolean mobile_login) {
            this.mobile_login = mobile_login;
        }


        public H5Tab getH5_tab() {
            return h5_tab;
        }

        public void setH5_tab(H5Tab h5_tab) {
            this.h5_tab = h5_tab;
        }

        public boolean isLaunch_login() {
            return launch_login;
        }

        public void setLaunch_login(boolean launch_login) {
            this.launch_login = launch_login;
        }

        /**
         * Inner class of FunctionConf, so an instance needs an enclosing FunctionConf.
         */
        public class H5Tab {
            private String icon;
            private String label;
            private String link;
            private String chosen_icon;//选中态 icon

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getChosen_icon() {
                return chosen_icon;
            }

            public void setChosen_icon(String chosen_icon) {
                this.chosen_icon = chosen_icon;
            }
        }

    }

    /**
     * Reward point settings. The bind flag and coin amounts are private with accessors, while
     * bind_text is a public field with none.
     */
    public class RewardPoint {
        private boolean bind;
        private int bind_coins;
        public String bind_text;
        private int push_coins;

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }

        public int getBind_coins() {
            return bind_coins;
        }

        public void setBind_coins(int bind_coins) {
            this.bind_coins = bind_coins;
        }

        public int getPush_coins() {
            return push_coins;
        }

        public void setPush_coins(int push_coins) {
            this.push_coins = push_coins;
        }

    }

    /**
     * One entry of deeplink_backs; all four fields are public strings.
     */
    public class AppBackInfo {
        public String app_name;
        public String back_param_name;
        public String back_txt;
        public String android_scheme;
    }

    /**
     * Held in nav_bar_icon. nav_bar_icon_ratio is kept as a string, not a number.
     */
    public class NavRightIconInfo {
        public int nav_bar_display; // 0隐藏   1 显示
        public String nav_bar_icon_url;
        public String nav_bar_icon_link;
        public String nav_bar_icon_ratio;
    }

    /**
     * Held in search_bar_icon. It has the same shape as NavRightIconInfo except for the ratio.
     */
    public class SearchRightIconInfo {
        public int search_bar_display; // 0隐藏   1 显示
        public String search_bar_icon_url;
        public String search_bar_icon_link;
    }

}
