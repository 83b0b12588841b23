/*
 * Shows a single line of tip text taken directly from the message content, in the msg_offline
 * layout. It answers true to hideHeaders, as the goods and order tip holders also do.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brinotia.innotechchat.data.Msg;

public class TextTipViewHolder extends BaseViewHolder {

    private TextView txtTip;

    public TextTipViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        txtTip = (TextView) findViewFromContentViewById(R.id.txtOfflineTip);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_offline;
    }

    @Override
    public void convert(Msg msg, int position) {
        txtTip.setText(msg.getContent());
    }

    @Override
    public boolean hideHeaders() {
        return true;
    }
}
