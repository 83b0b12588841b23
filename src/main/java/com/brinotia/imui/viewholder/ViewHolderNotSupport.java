/*
 * Shows messages of unsupported types as a fixed placeholder in the text bubble layout, styled
 * like a text message. Received messages get a white bubble with grey text; sent ones get the
 * red-arrow bubble with the blue content shape and white text.
 */
package com.brinotia.imui.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.brinotia.imui.R;
import com.brinotia.imui.emoji.widget.ExpressionTextView;
import com.brinotia.innotechchat.data.Msg;

public class ViewHolderNotSupport extends BaseViewHolder {

    private ExpressionTextView tvContent;
    private LinearLayout textContainer;

    public ViewHolderNotSupport(@NonNull View itemView) {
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
        // If the text view is missing from the layout, nothing is bound.
        if (msg == null || tvContent == null) {
            return;
        }
        // Both branches set every background and colour, so a reused holder never keeps the other
        // direction's styling.
        if (isReceiveMsg) {
            textContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_msg_content_white));
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_white_with_arrow));
            tvContent.setTextColor(Color.parseColor("#ff666666"));
        } else {
            textContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_msg_content_blue));
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_red_with_arrow));
            tvContent.setTextColor(Color.parseColor("#ffffffff"));
        }
        // The message content is ignored; each message of this kind shows the same text.
        tvContent.setText("[不支持的消息类型]");
    }
}
