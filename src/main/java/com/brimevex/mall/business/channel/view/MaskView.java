package com.brimevex.mall.business.channel.view;

import android.content.Context;
import android.view.View;

/** The dimmed layer behind the channel's left category panel; a tap on it closes the panel. */
public class MaskView extends View {

    public MaskView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
    }
}
