/*
 * Lets callers supply their own view holder for a chat row, given its view and position.
 */
package com.brinotia.imui.callback;

import android.view.View;

import com.brinotia.imui.viewholder.BaseViewHolder;

/**
 * 扩展ViewHolder接口 提供自定义的cell_viewHolder
 */
public interface CustomChatRowProvider {

    BaseViewHolder getCustomViewHolder(View itemView, int position);

}
