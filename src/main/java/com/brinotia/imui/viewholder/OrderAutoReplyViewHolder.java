/*
 * Renders an order auto-reply message. The content JSON is parsed into an OrderAutoReplyBean, and
 * setUpAutoReplyPanel rebuilds questionPanel with an optional prompt and one clickable row per
 * usable action, each preceded by a thin divider. A type-1 row sends its title as the buyer's
 * question and, 800 ms later, its reply as the seller's answer. A type-2 row opens its link. The
 * content view is hidden when parsing throws or there are no actions.
 */
package com.brinotia.imui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.imui.R;
import com.brinotia.innotechchat.data.Msg;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.JsonUtils;

import java.util.List;

public class OrderAutoReplyViewHolder extends BaseViewHolder {

    /**
     * Values of Action.type: 1 answers in the chat with the action's reply. Rows with any type
     * other than 1 or 2 do nothing when clicked.
     */
    private static final int TYPE_REPLY_ANSWER = 1;
    //跳转
    private static final int TYPE_JUMP = 2;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private LinearLayout questionPanel;

    public OrderAutoReplyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        questionPanel = (LinearLayout) findViewFromContentViewById(R.id.questionPanel);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_order_auto_reply;
    }

    @Override
    public void convert(Msg data, int position) {
        // Null or empty content returns without touching the panel or visibility, so a recycled
        // view keeps what it showed last.
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            return;
        }
        try {
            // Made visible first because a previous bind may have hidden it.
            contentView.setVisibility(View.VISIBLE);
            //可能会crash
            OrderAutoReplyBean bean = JsonUtils.fromJson(data.getContent(),
                    OrderAutoReplyBean.class);
            setUpAutoReplyPanel(bean);
        } catch (Exception e) {
            contentView.setVisibility(View.GONE);
        }
    }

    private void setUpAutoReplyPanel(OrderAutoReplyBean orderAutoReplyBean) {
        // Cleared up front so that a previous message's rows never remain, even when the panel is
        // then hidden.
        questionPanel.removeAllViews();
        if (orderAutoReplyBean == null || CollectionUtils.isEmpty(orderAutoReplyBean.actions)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(orderAutoReplyBean.text)) {
            TextView prompt = new TextView(context);
            prompt.setText(orderAutoReplyBean.text);
            prompt.setTextColor(Color.parseColor("#202020"));
            prompt.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dip2px(context, 10);
            questionPanel.addView(prompt, params);
        }
        for (final Action action : orderAutoReplyBean.actions) {
            // A row needs a title and at least one of reply or link. Actions without these are
            // skipped and get no divider.
            if (action == null || TextUtils.isEmpty(action.title)) {
                continue;
            }
            final int type = action.type;
            final String title = action.title;
            final String reply = action.reply;
            final String link = action.link;
            if (TextUtils.isEmpty(reply) && TextUtils.isEmpty(link)) {
                continue;
            }
            View splitLine = new View(context);
            splitLine.setBackgroundColor(Color.parseColor("#f8f8f8"));
            // The divider height is 2 raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    2);
            questionPanel.addView(splitLine, params);

            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#4093E3"));
            int padding = dip2px(context, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(v -> {
                if (type == TYPE_REPLY_ANSWER) {
                    sendQuestion(title);
                    // The answer follows the question after 800 ms, posted on the static
                    // main-thread Handler.
                    mainHandler.postDelayed(() -> sendAnswer(reply), 800);
                } else if (type == TYPE_JUMP) {
                    UrlRouter.forUrl(link)
                            .setPage(ipvPage)
                            .start();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            questionPanel.addView(textView, lp);
        }
    }

    private void sendAnswer(String answer) {
        BrinotiaIMManager.getInstance().sellerSay(
                0,
                answer,
                msg.getFrom_uid(),
                msg.getFrom_csid()
        );
    }

    private void sendQuestion(String question) {
        BrinotiaIMManager.getInstance().buyerSay(
                0,
                question,
                msg.getFrom_uid(),
                msg.getFrom_csid()
        );
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, 10 dp gives 27.5 +
     * 0.5 = 28.
     */
    private int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Shape of the parsed content: an optional prompt text and the list of actions.
     */
    private static class OrderAutoReplyBean {
        public String text;
        public List<Action> actions;
    }

    private static class Action {
        public int type;
        public String title;
        public String reply;
        public String link;
    }

}
