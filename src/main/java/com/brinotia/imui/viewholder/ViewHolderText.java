/*
 * Binds a text message: styles the bubble by direction, shows the content and turns two kinds of
 * links into tappable spans. Linkify first marks app-scheme urls and path-like ".htm" links as
 * URLSpans. Each URLSpan is then swapped for a ClickableSpan that posts a ClickUrlEvent with the
 * link on the default EventBus, and is recoloured with keyColor. A long press on the text goes to
 * msgItemClickListener when one is set.
 */
package com.brinotia.imui.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.im.bean.ClickUrlEvent;
import com.brinotia.imui.R;
import com.brinotia.imui.emoji.widget.ExpressionTextView;
import com.brinotia.innotechchat.data.Msg;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ViewHolderText extends BaseViewHolder {

    private ExpressionTextView tvContent;
    private LinearLayout textContainer;

    public ViewHolderText(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public int getContentView() {
        return R.layout.item_msg_text;
    }

    @Override
    public void initContentView() {
        textContainer = (LinearLayout) findViewFromContentViewById(R.id.textContainer);
        tvContent = (ExpressionTextView) findViewFromContentViewById(R.id.expressionTextView);
    }

    @Override
    public void convert(Msg msg, int position) {
        if (msg == null || tvContent == null) {
            return;
        }
        // Overwritten in both branches: a blue link colour on the white received bubble, white on
        // the sent one.
        int keyColor = Color.WHITE;
        if (isReceiveMsg) {
            textContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_msg_content_white));
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_white_with_arrow));
            tvContent.setTextColor(Color.parseColor("#ff666666"));
            keyColor = Color.parseColor("#ff007efa");
        } else {
            textContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_msg_content_blue));
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_red_with_arrow));
            tvContent.setTextColor(Color.parseColor("#ffffffff"));
            keyColor = Color.WHITE;
        }
        CharSequence text = msg.getContent();
        // Null or empty content becomes "", so text.length() and the span work below run on an
        // empty string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        tvContent.setText(text);
        Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
        //可点击
        tvContent.setLinksClickable(true);
        //响应链接点击
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text as SPANNABLE makes getText return a Spannable, which the cast below
        // relies on.
        tvContent.setText(sp, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) tvContent.getText();
        Linkify.addLinks(spannable, Pattern.compile("brimevex://\\S*"), "brimevex");
        Linkify.addLinks(spannable, Pattern.compile("/([a-zA-Z]+[.])+htm\\S*"), "/");

            final URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
            // Each URLSpan is removed once its replacement is set, so a tap does not also run
            // URLSpan's own view-intent; the link then acts only through the posted event.
            for (URLSpan span : spans) {
                final int start = spannable.getSpanStart(span);
                final int end = spannable.getSpanEnd(span);
                final int flags = spannable.getSpanFlags(span);
                final String link = span.getURL();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ClickUrlEvent clickUrlEvent = new ClickUrlEvent();
                        clickUrlEvent.link = link;
                        EventBus.getDefault().post(clickUrlEvent);
                    }
                };
                spannable.setSpan(clickableSpan, start, end, flags);
                spannable.removeSpan(span);
                spannable.setSpan(new ForegroundColorSpan(keyColor), start, end, flags);
            }
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                // Returns true only when a listener took the long press; otherwise the view's
                // default long-click handling goes on.
                @Override
                public boolean onLongClick(View v) {
                    if (msgItemClickListener != null) {
                        msgItemClickListener.onBubbleLongClick(msg, getAdapterPosition(), getItemId());
                        return true;
                    } else {
                        return false;
                    }
                }
            });


    }
}
