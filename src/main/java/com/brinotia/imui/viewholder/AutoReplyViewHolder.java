/*
 * Renders an auto-reply message as a panel built in code from the message's JSON content. The
 * panel holds a title, one clickable row per question, a closing divider and a fixed robot footer.
 * Tapping a question sends it at once as a buyer message, then 800 ms later sends its paired
 * answer as a robot seller message. Both sends are addressed with the sender uid and csid of the
 * holder's msg field. The panel is cleared and rebuilt on every convert call.
 */
package com.brinotia.imui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.imui.R;
import com.brinotia.innotechchat.data.Msg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplyViewHolder extends BaseViewHolder {

    /**
     * Static, so every holder shares one main-looper handler, and the delayed answers run on the
     * UI thread.
     */
    private static Handler H = new Handler(Looper.getMainLooper());

    private LinearLayout questionPanel;

    public AutoReplyViewHolder(@NonNull View view) {
        super(view);
    }

    @Override
    public void initContentView() {
        questionPanel = (LinearLayout) findViewFromContentViewById(R.id.questionPanel);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_auto_reply;
    }

    @Override
    public void convert(Msg msg, int position) {
        // A null message or empty content returns early without clearing, so views from a previous
        // bind stay in the panel.
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return ;
        }
        setUpAutoReplyPanel(msg.getContent());
    }

    private void setUpAutoReplyPanel(String content) {

        try {
            // Clearing first stops rows from an earlier bind from piling up when the holder is
            // reused for another message.
            questionPanel.removeAllViews();

            // Malformed JSON throws here, before any view is added, which leaves the panel empty;
            // a missing title becomes empty text through optString.
            JSONObject autoReplyObject = new JSONObject(content);
            // init title
            TextView txtTitle = new TextView(context);
            txtTitle.setText(autoReplyObject.optString("title"));
            txtTitle.setTextColor(Color.parseColor("#202020"));
            txtTitle.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dip2px(context, 10f);
            questionPanel.addView(txtTitle, params);
            // init question list
            JSONArray questionArray = autoReplyObject.optJSONArray("questions");
            // A missing or non-array questions value gives zero rows, so only the title, the
            // divider and the footer are shown.
            final int questionLength = questionArray == null ? 0 : questionArray.length();
            for (int i = 0; i < questionLength; i++) {
                // A non-object entry throws, which stops the build at this point, so later
                // questions and the footer are never added.
                JSONObject questionObject = questionArray.getJSONObject(i);
                if (questionObject == null) continue;
                final String question = questionObject.optString("question");
                final String answer = questionObject.optString("answer");
                View questionDivider = new View(context);
                questionDivider.setBackgroundColor(Color.parseColor("#f8f8f8"));
                // The divider above each question is 2 raw pixels high, not 2 dp, so it looks
                // thinner on denser screens.
                questionPanel.addView(questionDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2));

                TextView txtQuestion = new TextView(context);
                txtQuestion.setText(question);
                txtQuestion.setTextSize(14);
                txtQuestion.setTextColor(Color.parseColor("#4093E3"));
                int padding = dip2px(context, 10);
                txtQuestion.setPadding(padding, padding, padding, padding);
                txtQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendQuestion(question);

                        // The question goes out immediately, and the answer is posted 800 ms later
                        // so that it shows after the question.
                        H.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendAnswer(answer);
                            }
                        }, 800);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                questionPanel.addView(txtQuestion, layoutParams);
            }

            // add split view
            View tipDivider = new View(context);
            tipDivider.setBackgroundColor(Color.parseColor("#f8f8f8"));
            questionPanel.addView(tipDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2));

            TextView txtFooter = new TextView(context);
            txtFooter.setText("此消息由机器人发送");
            txtFooter.setTextColor(Color.parseColor("#C2C2C2"));
            txtFooter.setTextSize(14);
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            footerParams.topMargin = dip2px(context, 10f);
            questionPanel.addView(txtFooter, footerParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 模拟商家发消息给买家
     */
    private void sendAnswer(String answer) {
        // Sends the answer as a robot-type message from the seller side, addressed with the uid
        // and csid of the holder's msg field.
        BrinotiaIMManager.getInstance().sellerSay(CustomMsgType.MSG_ROBOT, answer, msg.getFrom_uid(), msg.getFrom_csid());
    }

    /**
     * 模拟买家发消息给商家
     */
    private void sendQuestion(String question) {
        // The buyer's question is sent with type 0, unlike the robot type used for answers, and
        // with the same uid and csid.
        BrinotiaIMManager.getInstance().buyerSay(0, question, msg.getFrom_uid(), msg.getFrom_csid());
    }


    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
