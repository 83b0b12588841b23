/*
 * Shows a reward toast when a web page reports a coin reward. Only type "coin" with a non-empty
 * value is handled; every other type is ignored. The first such reward sets a stored flag and
 * posts Holder.Tag on the default EventBus, and later rewards skip that post.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.Holder;
import com.brimevex.mall.utils.RewardToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示奖励，仅仅处理金币变化
 */
public class ShowRewardMsgActionProcessor implements ActionProcess {
    private static final String FIRST_CASH_REWARD = "first_reward";

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callback) {
        if (params == null) return;
        String rewardType = params.get("type");
        String rewardValue = params.get("value");
        if ("coin".equals(rewardType)) {
            if (!TextUtils.isEmpty(rewardValue)) {
                // The flag is written before posting, so the Holder.Tag event goes out once for as
                // long as the stored value stays true.
                if (!SpUtils.getBoolean(FIRST_CASH_REWARD, false)) {
                    SpUtils.putBoolean(FIRST_CASH_REWARD, true);
                    EventBus.getDefault().post(new Holder.Tag());
                }
                // The toast shows the raw value string from the page.
                RewardToast.showShort(rewardValue);
            }
        }
    }

    @Override
    public String action() {
        return "showRewardMsg";
    }
}
