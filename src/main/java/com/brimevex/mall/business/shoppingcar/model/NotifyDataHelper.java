/*
 * Keeps the cart's flat adapter list and the adapter's notifications in step when check state
 * changes or items are removed. Items are told apart by their numeric type. A type 1001 item holds
 * a list of linked items (getCorrelativeItems), and each linked item points back to it
 * (getCorrelativeItem), so removals edit both the flat list and that linked list. Top-down scans
 * in the check methods stop at the first type 1003 item. After removals, needAddEmptyView decides
 * whether an empty-cart item goes in at index 0, and if so a full data-set refresh replaces the
 * per-row notifications.
 */
package com.brimevex.mall.business.shoppingcar.model;

import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;

import java.util.ArrayList;
import java.util.List;

public class NotifyDataHelper {
    /**
     * Sets every check-enabled type 1001 or 2001 item above the first type 1003 item to isChecked.
     * Only positions whose state actually changed are notified; other types and disabled items are
     * left untouched.
     */
    public static void allItemCheckedChange(RecyclerView.Adapter adapter, List<CartItem> dataList, boolean isChecked) {
        if (adapter == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            CartItem cartItem = dataList.get(i);
            if (cartItem.type == 1003) {
                break;
            }

            if (cartItem.checkEnable && cartItem.isChecked() != isChecked) {
                switch (cartItem.type) {
                    case 1001:
                    case 2001:
                        cartItem.changeChecked(isChecked);
                        adapter.notifyItemChanged(i);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns true only if at least one type 2001 item comes before the first type 1003 item and
     * all such items are checked. For example, [1001, 2001 checked, 2001 unchecked] returns false
     * at the third entry, and a list with no type 2001 item there also gives false.
     */
    public static boolean isAllChecked(List<CartItem> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return false;
        }

        boolean isAllChecked = false;
        for (CartItem cartItem : dataList) {
            if (cartItem.type == 1003) {
                break;
            }

            switch (cartItem.type) {
                case 2001:
                    if (cartItem.isChecked()) {
                        isAllChecked = true;
                    } else {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }

        return isAllChecked;
    }

    /**
     * Recomputes a type 1001 item's checked and checkEnable flags from its linked items and
     * reports whether either changed, so the caller knows whether to redraw its row. Null or
     * non-1001 input returns false, and an empty linked list returns true without touching the
     * flags.
     */
    public static boolean mallCartItemNeedNotify(CartItem mallCartItem) {
        if (mallCartItem == null || mallCartItem.type != 1001) {
            return false;
        }
        boolean isUpdate = false;

        List<CartItem> correlativeItems = mallCartItem.getCorrelativeItems();
        if (CollectionUtils.isEmpty(correlativeItems)) {
            return true;
        }

        // Null means no type 2001 linked item has been seen yet; it becomes true on the first one
        // and false once any is unchecked. With linked types [2001 checked, 2001 unchecked] it
        // ends false, while checkEnable ends true.
        Boolean allChecked = null;
        boolean checkEnable = false;
        for (CartItem cartItem : correlativeItems) {
            switch (cartItem.type) {
                case 2001:
                    if (allChecked == null) {
                        allChecked = true;
                    }

                    if (!checkEnable) {
                        checkEnable = true;
                    }

                    if (!cartItem.isChecked()) {
                        allChecked = false;
                    }
                    break;
                default:
                    break;
            }
        }

        // With no type 2001 linked item, the owner is shown unchecked, and since checkEnable
        // stayed false, it is also not checkable.
        if (allChecked == null) {
            allChecked = false;
        }
        if (mallCartItem.isChecked() != allChecked) {
            isUpdate = true;
            mallCartItem.changeChecked(allChecked);
        }

        if (mallCartItem.checkEnable != checkEnable) {
            isUpdate = true;
            mallCartItem.checkEnable = checkEnable;
        }

        return isUpdate;
    }

    /**
     * 移除单个商品
     */
    public static boolean removeGoodsItem(RecyclerView.Adapter adapter, List<CartItem> dataList, CartItem removeGoods) {
        // Null adapter, null item or an empty list returns true with no changes. Types outside
        // 2001 to 2004 return false untouched.
        if (adapter == null || removeGoods == null || CollectionUtils.isEmpty(dataList)) {
            return true;
        }
        // This is taken before any removal and is the row later reported to notifyItemRemoved.
        int adapterPosition = dataList.indexOf(removeGoods);
        switch (removeGoods.type) {
            case 2001:
            case 2002:
            case 2003:
            case 2004:
                CartItem mallCart = removeGoods.getCorrelativeItem();

                boolean removeMallCart;
                int mPosition = dataList.indexOf(mallCart);
                List<CartItem> correlativeItems = mallCart == null ? null : mallCart.getCorrelativeItems();
                // The owner itself is dropped only when removing the item from its linked list
                // succeeded and left that list empty.
                if (correlativeItems != null && correlativeItems.remove(removeGoods) && correlativeItems.size() == 0) {
                    removeMallCart = true;
                } else {
                    removeMallCart = false;
                }

                if (!removeMallCart) {
                    // A type 2004 removal always refreshes the owner's row; other types refresh it
                    // only when mallCartItemNeedNotify reports a flag change.
                    if (removeGoods.type == 2004) {
                        adapter.notifyItemChanged(mPosition);
                    } else if (mallCartItemNeedNotify(mallCart)) {
                        adapter.notifyItemChanged(mPosition);
                    }
                }

                //mallCartItem在前，控制下需要改变的option变化
                if (mPosition > adapterPosition) {
                    // An owner found after the removed item ends the method here: the flat list is
                    // untouched, and only the linked list and owner row were updated.
                    return true;
                }

                int removePosition = dataList.indexOf(removeGoods);
                dataList.remove(removeGoods);
                CartItem changeObject = null;
                if (removeMallCart) {
                    //当前店铺下面没有商品了
                    dataList.remove(mallCart);
                } else {
                    //被移除商品带有促销标题或分隔线时，交给下一个商品
                    ShoppingCartResp.GoodsBean removeGoodsBean = CartItem.getGoodsBean(removeGoods);
                    if (removeGoodsBean != null && (removeGoodsBean.showPromotionTitle || removeGoodsBean.showNoPromotionDivider) && removePosition < dataList.size()) {
                        // After the removal, removePosition indexes the item that followed the
                        // removed one. For example, removing index 3 of 6 makes the former index 4
                        // the new index 3.
                        changeObject = dataList.get(removePosition);
                        ShoppingCartResp.GoodsBean nextGoodsBean = CartItem.getGoodsBean(changeObject);
                        if (nextGoodsBean != null) {
                            // Flags are copied only when both items share a promotion id;
                            // TextUtils.equals also counts two nulls as equal.
                            if (TextUtils.equals(removeGoodsBean.promotion_id, nextGoodsBean.promotion_id)) {
                                nextGoodsBean.showPromotionTitle = removeGoodsBean.showPromotionTitle;
                                nextGoodsBean.showNoPromotionDivider = removeGoodsBean.showNoPromotionDivider;
                            }

                            if (removePosition >= 1) {
                                CartItem preItem = dataList.get(removePosition - 1);
                                ShoppingCartResp.GoodsBean preItemGoods = CartItem.getGoodsBean(preItem);
                                // Because && binds tighter than ||, either condition alone hides
                                // the divider: the item now above is type 1001, or it has the same
                                // promotion id as the next item.
                                if (preItem != null && preItem.type == 1001 || preItemGoods != null && TextUtils.equals(preItemGoods.promotion_id, nextGoodsBean.promotion_id)) {
                                    nextGoodsBean.showNoPromotionDivider = false;
                                }
                            }
                        } else {
                            changeObject = null;
                        }
                    }
                }

                boolean needAddEmptyView = needAddEmptyView(dataList);
                if (needAddEmptyView) {
                    //需要添加emptyView
                    dataList.add(0, CartDataTransform.getEmptyCartItem());
                    adapter.notifyDataSetChanged();
                    return true;
                } else {
                    if (removeMallCart) {
                        // Reports the owner's row and the row after it as removed.
                        adapter.notifyItemRangeRemoved(mPosition, 2);
                    } else {
                        adapter.notifyItemRemoved(adapterPosition);
                        // Finds the row that took over the removed item's title or divider flags
                        // so it is redrawn with them.
                        int changeObjectIndex = dataList.indexOf(changeObject);
                        if (changeObjectIndex >= 0 && changeObjectIndex < dataList.size()) {
                            adapter.notifyItemChanged(changeObjectIndex);
                        }
                    }

                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * True when nothing is left or the first row is type 1003 or 4001. The list must be non-null.
     */
    public static boolean needAddEmptyView(List<CartItem> dataList) {
        return dataList.size() == 0
                || dataList.get(0).type == 1003
                || dataList.get(0).type == 4001;
    }

    /**
     * 清空缺货，失效商品
     */
    public static void clearUnableGoods(RecyclerView.Adapter adapter, List<CartItem> dataList) {
        // Removes the first type 1002 item together with every item in its linked list. Does
        // nothing if there is no type 1002 item.
        if (adapter == null || dataList == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }

        int mPosition = -1;
        CartItem unableTitle = null;
        for (int i = 0; i < dataList.size(); i++) {
            CartItem cartItem = dataList.get(i);
            if (cartItem.type == 1002) {
                unableTitle = cartItem;
                mPosition = i;
                break;
            }
        }

        if (unableTitle == null || mPosition == -1) {
            return;
        }

        dataList.remove(mPosition);
        int removeItemCount = 1;
        List<CartItem> unableGoods = unableTitle.getCorrelativeItems();
        if (unableGoods != null) {
            dataList.removeAll(unableGoods);
            // The reported range is the title plus its linked-list size starting at the title's
            // old index. For example, a title at 5 with 3 linked items reports rows 5 through 8 as
            // removed.
            removeItemCount += unableGoods.size();
        }

        boolean needAddEmptyView = needAddEmptyView(dataList);
        if (needAddEmptyView) {
            dataList.add(0, CartDataTransform.getEmptyCartItem());
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeRemoved(mPosition, removeItemCount);
        }
    }

    /**
     * 获得有效，已选的商品列表
     */
    public static List<CartItem> getAllCheckedNormalGoodsItem(List<CartItem> cartItems) {
        // Collects checked type 2001 items in list order, skipping nulls. Null or empty input
        // gives null; no match gives an empty list.
        if (CollectionUtils.isEmpty(cartItems)) {
            return null;
        }

        List<CartItem> checkedGoodsItems = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            if (cartItem == null) {
                continue;
            }

            switch (cartItem.type) {
                case 2001:
                    if (cartItem.isChecked()) {
                        checkedGoodsItems.add(cartItem);
                    }
                    break;
                default:
                    break;
            }

        }

        return checkedGoodsItems;
    }

    /**
     * Like the method above but without the checked filter: every non-null type 2001 item is
     * returned.
     */
    public static List<CartItem> getAllNormalGoodsItem(List<CartItem> cartItems) {
        if (CollectionUtils.isEmpty(cartItems)) {
            return null;
        }

        List<CartItem> checkedGoodsItems = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            if (cartItem == null) {
                continue;
            }

            switch (cartItem.type) {
                case 2001:
                    checkedGoodsItems.add(cartItem);
                    break;
                default:
                    break;
            }

        }

        return checkedGoodsItems;
    }


    /**
     * 批量删除已选中的有效商品
     *
     * @param totalGoodsSize 当前所有正常商品数目，用于和移除的总数做对比
     * @return true 表示已加入empty view
     */
    public static boolean delCheckedItems(RecyclerView.Adapter adapter, List<CartItem> dataList, int totalGoodsSize) {
        // Null adapter or an empty list returns true with no changes.
        if (adapter == null || dataList == null || CollectionUtils.isEmpty(dataList)) {
            return true;
        }

        int checkedGoodsCount = 0;
        // ArraySet keeps an owner from being queued twice when several of its items are removed.
        ArraySet<CartItem> removeItems = new ArraySet<>();
        for (int i = 0; i < dataList.size(); i++) {
            CartItem cartItem = dataList.get(i);
            switch (cartItem.type) {
                case 2001:
                    if (cartItem.isChecked()) {
                        checkedGoodsCount++;
                        removeItems.add(cartItem);

                        // Each removed item is unlinked from its owner during the scan. The owner
                        // is queued too once its list is empty; otherwise its flags are
                        // recomputed, and the return value is ignored because one full refresh
                        // follows.
                        CartItem mallCartItem = cartItem.getCorrelativeItem();
                        if (mallCartItem != null) {
                            List<CartItem> correlativeItems = mallCartItem.getCorrelativeItems();
                            if (!CollectionUtils.isEmpty(correlativeItems)) {
                                correlativeItems.remove(cartItem);
                            }

                            if (CollectionUtils.isEmpty(correlativeItems)) {
                                removeItems.add(mallCartItem);
                            } else {
                                mallCartItemNeedNotify(mallCartItem);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        dataList.removeAll(removeItems);

        boolean update;
        // The empty view is added only if at least totalGoodsSize items were removed and the
        // remaining list needs one. For example, removing 3 of 5 goods never adds it.
        if (checkedGoodsCount >= totalGoodsSize && needAddEmptyView(dataList)) {
            //需要加入empty view
            update = true;
            dataList.add(0, CartDataTransform.getEmptyCartItem());
        } else {
            update = false;
        }

        // A full refresh is always issued because the removed rows may be scattered.
        adapter.notifyDataSetChanged();
        return update;
    }

}
