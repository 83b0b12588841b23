/*
 * Opens a category panel over a RelativeLayout when the suspension view is tapped. The panel is a
 * full-size MaskView plus a LeftSlidingView, two fifths of the layout wide, that scrolls a
 * vertical list with one TextView per opt. Tapping an item sets that opt's select to 1 and every
 * other to 0, then calls dismiss and refreshData. Tapping the mask calls only dismiss. bind must
 * run before any tap, and show adds views without removing any itself.
 */
package com.brimevex.mall.business.channel.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimevex.mall.business.channel.listener.ChannelLeftSlidingListener;
import com.brimevex.mall.business.channel.view.ChannelSuspensionView;
import com.brimevex.mall.business.channel.view.MaskView;
import com.brimevex.mall.business.common.response.GoodsListResponse;
import com.brimevex.mall.view.LeftSlidingView;

import java.util.ArrayList;

/**
 * The channel's category panel: a tap on the floating suspension view opens a LeftSlidingView
 * listing the category opts over a MaskView; choosing one marks it selected and hands it to the
 * listener, a tap on the mask closes the panel.
 */
public class ChannelSuspensionController {

    private final ChannelLeftSlidingListener listener;
    private ArrayList<GoodsListResponse.Opt> opts = new ArrayList<>();

    public ChannelSuspensionController(ChannelLeftSlidingListener listener) {
        this.listener = listener;
    }

    public void bind(final RelativeLayout layoutView, ChannelSuspensionView suspensionView, ArrayList<GoodsListResponse.Opt> opts) {
        // A null list becomes empty, so show builds an empty panel instead of failing. The list is
        // kept by reference, so select flags written later land in the caller's list.
        this.opts = opts == null ? new ArrayList<GoodsListResponse.Opt>() : opts;
        // Each tap builds a fresh mask and panel, so showing twice without a dismiss stacks two of
        // each.
        suspensionView.setOnClickListener(v -> show(layoutView));
    }

    private void show(RelativeLayout layoutView) {
        Context context = layoutView.getContext();
        MaskView mask = new MaskView(context);
        mask.setOnClickListener(v -> listener.dismiss());
        layoutView.addView(mask, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LeftSlidingView panel = new LeftSlidingView(context);
        panel.setBackgroundColor(0xFFFFFFFF);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < opts.size(); i++) {
            final GoodsListResponse.Opt opt = opts.get(i);
            final int position = i;
            TextView item = new TextView(context);
            item.setText(opt.name);
            item.setPadding(40, 30, 40, 30);
            // Only an opt whose select equals exactly 1 gets the highlight colour.
            item.setTextColor(opt.select == 1 ? 0xFFE8403A : 0xFF333333);
            item.setOnClickListener(v -> {
                for (GoodsListResponse.Opt o : opts) {
                    // Compares by identity, so only the tapped object is marked even if another
                    // opt holds equal values.
                    o.select = o == opt ? 1 : 0;
                }
                // The listener is told to close the panel before the reload for the chosen opt
                // starts.
                listener.dismiss();
                listener.refreshData(opt, position);
            });
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        panel.addView(scroll);
        // Width is two fifths of the layout's current width, multiplied first in integer
        // arithmetic: 1080 gives 2160 / 5 = 432. An unmeasured layout has width 0, which gives a
        // zero-width panel.
        layoutView.addView(panel, new RelativeLayout.LayoutParams(layoutView.getWidth() * 2 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
