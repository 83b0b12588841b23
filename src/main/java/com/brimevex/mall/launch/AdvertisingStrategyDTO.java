/*
 * Gson-mapped strategy response whose ads_list holds candidate ads; getCurrentShow picks the one
 * to display, or null.
 */
package com.brimevex.mall.launch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;
import com.brimevex.mall.utils.Logger;

import java.util.List;

public class AdvertisingStrategyDTO implements IBaseDTO {
    @SerializedName("ads_list")
    private List<AdvertisingVO> list;

    /**
     * Only the first ad is considered. It is rejected when missing, when its material URL is
     * empty, or when its countdown is 0 or less; an ad with no extra counts 3 and passes, while
     * show_time 0 rejects it.
     */
    @Nullable
    AdvertisingVO getCurrentShow() {
        if (list == null || list.isEmpty()) {
            return null;
        }

        AdvertisingVO current = list.get(0);
        Logger.debug("AdvertisingManager", "==> adver response current is [" + current + "]");

        if (current == null) {
            return null;
        }

        // 链接为空不展示
        if (TextUtils.isEmpty(current.getResLink())) {
            return null;
        }
        // 时长为0 不展示
        if (current.getCountDownTime() <= 0) {
            return null;
        }
        return current;
    }

    public void setList(List<AdvertisingVO> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
