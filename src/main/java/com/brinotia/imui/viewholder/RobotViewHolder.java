/*
 * Renders a plain text chat bubble. The layout comes from msg_robot, and Butter Knife binds the
 * text view inside the inherited content view. Each bind sets the white bubble background and
 * shows the message content unchanged.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.imui.R;
import com.brinotia.innotechchat.data.Msg;

public class RobotViewHolder extends BaseViewHolder {

    @BindView(R.id.msg_content_tv)
    TextView msgContentTv;

    public RobotViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        // Has to run before convert, because msgContentTv stays null until the generated binding
        // assigns it.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_robot;
    }

    @Override
    public void convert(Msg msg, int position) {
        contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_white_with_arrow));
        String content = msg.getContent();
        msgContentTv.setText(content);
    }
}
