package com.brimevex.mall.smart.params;

/**
 * One item of a smart-push strategy answer, as the push strategy layout binds it.
 */
public class SPPRespondPushStrategyDTO {
    private String title;
    private String subTitle;
    private String imgUrl;
    private String btnText;
    private String timeStr;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getTimeStr() {
        return timeStr;
    }
}
