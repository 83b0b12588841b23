/*
 * Compares old and new ChatItem lists for DiffUtil so that the list can be updated item by item.
 * Two items count as the same item when their type codes match. Their contents are then compared
 * by kind: divider, title and thread-group rows always match, chat entries use
 * ChatListBean.equals, goods compare goods_id and Custom payloads compare getVals. Null lists
 * count as empty and null items never match.
 */
package com.brimevex.mall.business.msgcenter.diff;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.msgcenter.model.ChatItem;
import com.brimevex.mall.entity.ChatListBean;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;
import java.util.Objects;

public class DiffCallback extends DiffUtil.Callback {
    private List<ChatItem> newList;
    private List<ChatItem> oldList;

    /**
     * Both lists are stored by reference, so they must not change while DiffUtil is running.
     */
    public DiffCallback(List<ChatItem> oldList, List<ChatItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Null lists report size 0, so this branch only guards against direct calls.
        if (newList == null || oldList == null) {
            return false;
        }
        ChatItem newItem = newList.get(newItemPosition);
        ChatItem oldItem = oldList.get(oldItemPosition);
        if (newItem != null && oldItem != null) {
            // Identity is the type alone, so any two chat rows count as the same item. For
            // example, with old [title, chatA, chatB] and new [title, chatB, chatA], positions 1
            // and 2 pair up by type and fail the contents check, which gives two changes rather
            // than a move.
            return newItem.getType() == oldItem.getType();
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (newList == null || oldList == null) {
            return false;
        }
        ChatItem newItem = newList.get(newItemPosition);
        ChatItem oldItem = oldList.get(oldItemPosition);
        if (newItem != null && oldItem != null) {
            // For divider, title and thread-group rows, matching types are enough; their payload
            // is not compared.
            if (newItem.getType() == ChatItem.TYPE_DIVIDER
                    && oldItem.getType() == ChatItem.TYPE_DIVIDER) {
                return true;
            }
            if (newItem.getType() == ChatItem.TYPE_TITLE
                    && oldItem.getType() == ChatItem.TYPE_TITLE) {
                return true;
            }
            if (newItem.getType() == ChatItem.TYPE_CHAT_THREAD_GROUP
                    && oldItem.getType() == ChatItem.TYPE_CHAT_THREAD_GROUP) {
                return true;
            }
            // A null payload fails instanceof, so it drops through to false at the end.
            if (newItem.getData() instanceof ChatListBean && oldItem.getData() instanceof ChatListBean) {
                ChatListBean item1 = (ChatListBean) newItem.getData();
                ChatListBean item2 = (ChatListBean) oldItem.getData();
                if (item1 != null && item2 != null) {
                    return item1.equals(item2);
                } else {
                    return false;
                }
            }

            if (newItem.getData() instanceof GeneralGoodsEntity && oldItem.getData() instanceof GeneralGoodsEntity) {
                GeneralGoodsEntity item1 = (GeneralGoodsEntity) newItem.getData();
                GeneralGoodsEntity item2 = (GeneralGoodsEntity) oldItem.getData();
                // Goods are compared by id only; TextUtils.equals counts two null ids as equal.
                return TextUtils.equals(item1.goods_id, item2.goods_id);
            }

            if (newItem.getData() instanceof Custom && oldItem.getData() instanceof Custom) {
                Custom item1 = (Custom) newItem.getData();
                Custom item2 = (Custom) oldItem.getData();
                // Objects.equals treats two null vals as equal.
                return Objects.equals(item1.getVals(), item2.getVals());
            }
        }
        // Null items, mixed payload kinds and any other payload kind are reported as changed, so
        // the row is rebound.
        return false;
    }

}
