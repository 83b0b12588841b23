/*
 * Keeps the cart as one flat list of CartItem rows, shared by the fragment and its inner adapter;
 * the adapter chooses the layout and binding from each row's numeric type. The cart reloads on
 * every resume and on login, logout, JS refresh, cart-refresh and cart-change events. Each reload
 * replaces the rows, ticks the argument's skus once, reprices, and then appends recommendations.
 * Every selection or quantity change ends in selectionChanged, which syncs the select-all box and
 * has the presenter price the ticked goods; the answer is posted to the total view. EventBus
 * registration and both subscriptions are released in onDestroyView.
 */
package com.brimevex.mall.business.shoppingcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.shoppingcar.model.CartDataTransform;
import com.brimevex.mall.business.shoppingcar.model.CartItem;
import com.brimevex.mall.business.shoppingcar.model.NotifyDataHelper;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.bean.CalculatePriceResp;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.model.bean.GoodsPromotionResp;
import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.support.cart.CartEvents;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.report.ReportFragment;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 购物车 (cart tab): the cart by shop, with selection per goods, per shop and all; quantity and
 * delete per goods; the goods of a promotion under its title (a tap lists the promotion's goods
 * to add); the selection deleted or moved to the favourites at once; the total of the selection
 * priced by the server (ShoppingCarPresenter's calculation queue); settle opens the checkout page
 * for the selection; recommendations below. The skus of the "checkedSkus" argument open ticked.
 */
public class ShoppingCarFragment extends ReportFragment implements ShoppingCarContract.View {

    private ShoppingCarPresenter presenter;
    /**
     * The only list behind the adapter. Notify calls find positions with rows.indexOf, so each
     * change to rows must be paired with the matching notify.
     */
    private final List<CartItem> rows = new ArrayList<>();
    private final CartAdapter adapter = new CartAdapter();
    private CheckBox checkAll;
    private TextView totalView;
    /**
     * Hold the running requests so that a new load or recommendation request disposes the previous
     * one, and onDestroyView can dispose both.
     */
    private Disposable loading;
    private Disposable recommending;
    /** The skus to tick when the cart first shows, from the "checkedSkus" argument. */
    private Set<Long> checkedSkus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_car, container, false);
        // A new presenter is made with each view, before any listener below can fire.
        presenter = new ShoppingCarPresenter(getContext(), this);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.cart_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        checkedSkus = parseSkus(getArguments() == null ? null : getArguments().getString("checkedSkus"));
        checkAll = (CheckBox) root.findViewById(R.id.cart_check_all);
        totalView = (TextView) root.findViewById(R.id.cart_total);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper flips every goods row. Shop rows (type 1001) are then redrawn one by
                // one, but only where mallCartItemNeedNotify reports a change.
                NotifyDataHelper.allItemCheckedChange(adapter, rows, checkAll.isChecked());
                for (CartItem row : rows) {
                    if (row.type == 1001 && NotifyDataHelper.mallCartItemNeedNotify(row)) {
                        adapter.notifyItemChanged(rows.indexOf(row));
                    }
                }
                selectionChanged();
            }
        });
        root.findViewById(R.id.cart_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settle, delete and move-to-favourites all act only on ticked normal goods, and
                // stop with a toast when none are ticked.
                List<CartItem> checked = checkedOrToast();
                if (checked != null) {
                    presenter.preOrder(checked, null, null);
                }
            }
        });
        root.findViewById(R.id.cart_delete_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CartItem> checked = checkedOrToast();
                if (checked != null) {
                    presenter.delSkus(checked);
                }
            }
        });
        root.findViewById(R.id.cart_like_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CartItem> checked = checkedOrToast();
                if (checked != null) {
                    presenter.goodsLikes(checked);
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.register(this);
        return root;
    }

    /** The sku ids of a list such as "100101,100201". */
    static Set<Long> parseSkus(String skus) {
        Set<Long> ids = new HashSet<>();
        // Splits on any run of non-digits, so "100101, 100201" and "100101;100201" both give
        // {100101, 100201}. A leading separator's empty piece is skipped, and null or "" gives an
        // empty set. A "-" is also a separator, so "-5" gives 5. A number beyond long's range
        // makes Long.parseLong throw.
        for (String id : skus == null ? new String[0] : skus.split("\\D+")) {
            if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    /** The ticked goods; null, with a hint, when there are none. */
    private List<CartItem> checkedOrToast() {
        List<CartItem> checked = NotifyDataHelper.getAllCheckedNormalGoodsItem(rows);
        // The helper's null and its empty list both count as nothing ticked.
        if (checked == null || checked.isEmpty()) {
            ToastUtils.showToast(getString(R.string.cart_choose_goods));
            return null;
        }
        return checked;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows cart changes made on other pages when the user comes
        // back.
        load();
    }

    /** Loads the cart again; the selection starts empty. */
    void load() {
        // The previous load is dropped, so a late answer cannot overwrite a newer one.
        if (loading != null) {
            loading.dispose();
        }
        loading = presenter.getCartData("", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    rows.clear();
                    // A response with a non-zero code is transformed as null data, and its rows
                    // replace all current rows.
                    rows.addAll(CartDataTransform.transform(response.getCode() == 0 ? response.getData() : null));
                    // Ticking comes before notifyDataSetChanged, so the first draw already shows
                    // the argument's skus as ticked.
                    tickCheckedSkus();
                    adapter.notifyDataSetChanged();
                    selectionChanged();
                    // Recommendations are requested only after the cart rows are in place. Their
                    // ids come from those rows, and they are appended after them.
                    loadRecommend();
                }, error -> showMessage(error.getMessage()));
    }

    /** Ticks the goods of the "checkedSkus" argument, once. */
    private void tickCheckedSkus() {
        if (checkedSkus == null || checkedSkus.isEmpty()) {
            return;
        }
        for (CartItem row : NotifyDataHelper.getAllNormalGoodsItem(rows)) {
            // Rows are matched on the goods' sku_id. Each ticked row's shop row is passed to
            // mallCartItemNeedNotify. No single notify is needed, because notifyDataSetChanged
            // follows in load.
            if (checkedSkus.contains(CartItem.getGoodsBean(row).sku_id)) {
                row.changeChecked(true);
                NotifyDataHelper.mallCartItemNeedNotify(row.getCorrelativeItem());
            }
        }
        // Cleared after the first use, so later reloads do not tick these skus again.
        checkedSkus = null;
    }

    /** Recommendations for the cart's goods, below them. */
    private void loadRecommend() {
        if (recommending != null) {
            recommending.dispose();
        }
        StringBuilder goodsIds = new StringBuilder();
        for (String id : CartItem.getGoodsIds(NotifyDataHelper.getAllNormalGoodsItem(rows))) {
            // The goods ids are joined with commas: ids 11 and 12 give "11,12", and a cart without
            // normal goods sends "".
            goodsIds.append(goodsIds.length() == 0 ? "" : ",").append(id);
        }
        recommending = presenter.getRecommendData(null, null, goodsIds.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Recommendation rows go after every row already present, so start is the
                    // first inserted position. For example, 7 cart rows and 3 recommendation rows
                    // are inserted at positions 7 through 9. A failed request adds nothing and
                    // shows nothing.
                    int start = rows.size();
                    List<CartItem> recommend = CartDataTransform.recommendRows(response.getCode() == 0 ? response.getData() : null);
                    rows.addAll(recommend);
                    adapter.notifyItemRangeInserted(start, recommend.size());
                }, error -> {
                });
    }

    /**
     * The two loginChanged overloads differ only in event type. EventBus dispatches by parameter
     * type, so each one receives only its own event.
     */
    @Subscribe
    public void loginChanged(LoginActivity.LoginStateEvents.LoginEvent event) {
        load();
    }

    @Subscribe
    public void loginChanged(LoginActivity.LoginStateEvents.LogoutEvent event) {
        load();
    }

    @Subscribe
    public void refreshByJs(PageNeedRefreshActionProcess.PageNeedRefreshEvent event) {
        load();
    }

    @Subscribe
    public void reCalculatePrice(CommonEvents.ReCalculatePriceEvent event) {
        // This event only reprices the current selection; it does not reload the cart.
        selectionChanged();
    }

    @Subscribe
    public void refreshCart(CommonEvents.RefreshCartEvent event) {
        load();
    }

    @Subscribe
    public void onCartChange(CartEvents.CartChangeEvent event) {
        load();
    }

    private void selectionChanged() {
        // The select-all box follows isAllChecked. The ticked goods, or an empty list when the
        // helper gives null, always go to the presenter with the current time, so an empty
        // selection is priced too.
        checkAll.setChecked(NotifyDataHelper.isAllChecked(rows));
        List<CartItem> checked = NotifyDataHelper.getAllCheckedNormalGoodsItem(rows);
        presenter.calculatePriceAndDiscount(checked == null ? new ArrayList<CartItem>() : checked, null, true, System.currentTimeMillis());
    }

    static String yuan(long fen) {
        // Fen to yuan with two decimals, where Locale.US keeps a dot separator: 12345 gives
        // "¥123.45" and 5 gives "¥0.05".
        return String.format(Locale.US, "¥%.2f", fen / 100.0);
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event can trigger a load while the view is being torn down.
        EventBusHelper.unregister(this);
        if (loading != null) {
            loading.dispose();
        }
        if (recommending != null) {
            recommending.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void delSkuSuccess(CartItem cartItem) {
        NotifyDataHelper.removeGoodsItem(adapter, rows, cartItem);
        selectionChanged();
    }

    @Override
    public void delSkusSuccess(List<CartItem> cartItems) {
        // Removal goes by the rows' ticked state, not by the returned list. The current count of
        // normal goods is passed to the helper.
        NotifyDataHelper.delCheckedItems(adapter, rows, NotifyDataHelper.getAllNormalGoodsItem(rows).size());
        selectionChanged();
    }

    @Override
    public void delUnableSuccess(List<CartItem> cartItems) {
        // Type 2004 rows are the unavailable goods. When the answer covers all of them (for
        // example 3 such rows and 3 returned), the whole unavailable section is cleared at once.
        // Otherwise each returned row is removed alone.
        int unable = 0;
        for (CartItem row : rows) {
            unable += row.type == 2004 ? 1 : 0;
        }
        if (unable <= cartItems.size()) {
            NotifyDataHelper.clearUnableGoods(adapter, rows);
        } else {
            for (CartItem cartItem : cartItems) {
                NotifyDataHelper.removeGoodsItem(adapter, rows, cartItem);
            }
        }
    }

    @Override
    public void changeSkuCountSuccess() {
    }

    @Override
    public void preOrderSuccess(List<CartItem> cartItems) {
        // The selection itself is not passed here. The checkout page is opened by its URL after
        // the presenter's pre-order succeeds.
        UrlRouter.build(AppUrls.cartOrderDetailUrl()).navigate(getContext());
    }

    @Override
    public void goodsLikesSuccess(List<CartItem> cartItems) {
        ToastUtils.showToast(getString(R.string.cart_moved_to_likes));
        // Moving to favourites is followed by deleting the same goods from the cart. That deletion
        // reports back through delSkusSuccess.
        presenter.delSkus(cartItems);
    }

    @Override
    public void goodsLikeSuccess(CartItem cartItem) {
    }

    /** The calculation queue answers on its own thread: the total is shown on the main thread. */
    @Override
    public void onCalculateSuccess(CalculatePriceResp resp) {
        // A null response shows ¥0.00.
        showTotal(getString(R.string.cart_total, yuan(resp == null ? 0 : resp.getPayment_price())));
    }

    @Override
    public void onCalculateFailed() {
        showTotal(getString(R.string.cart_total, "--"));
    }

    private void showTotal(final String text) {
        // post runs the text change on the view's thread, whichever thread the presenter answered
        // on.
        totalView.post(new Runnable() {
            @Override
            public void run() {
                totalView.setText(text);
            }
        });
    }

    @Override
    public void onGoodsPromotion(GoodsPromotionResp resp) {
        // A missing response or goods list opens an empty picker. Each entry reads the name, two
        // spaces, then the lowest price, as in "Tea  ¥12.00".
        final List<ShoppingCartResp.GoodsBean> goods = resp == null || resp.getMall_goods() == null
                ? new ArrayList<ShoppingCartResp.GoodsBean>() : resp.getMall_goods();
        String[] names = new String[goods.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = goods.get(i).goods_name + "  " + yuan(goods.get(i).min_price);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.cart_promotion_goods)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped entry's index, and it matches goods because names
                        // was built in the same order.
                        startActivity(ActivityIntents.createGoodsDetailIntent(getContext(), goods.get(which).goods_id, null));
                    }
                })
                .show();
    }

    @Override
    public void onGoodsPromotionFail() {
    }

    private class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // On-sale (2001) and unavailable (2004) goods use the goods layout. Every other type,
            // such as shop, section title, empty and recommended goods, uses the title layout.
            int layout = viewType == 2001 || viewType == 2004 ? R.layout.item_cart_goods : R.layout.item_cart_title;
            View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // the recommendations start with a gap of their own; their goods follow without one
            if (viewType == 3001) {
                ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin = 1;
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CartItem item = rows.get(position);
            View view = holder.itemView;
            CheckBox check = (CheckBox) view.findViewById(R.id.cart_item_check);
            TextView title = (TextView) view.findViewById(R.id.cart_item_title);
            // INVISIBLE rather than GONE keeps the box's space when the row cannot be ticked.
            check.setVisibility(item.checkEnable ? View.VISIBLE : View.INVISIBLE);
            check.setChecked(item.isChecked());
            // Set on every bind because holders are reused for other rows. The listener reads the
            // box's new state after the click.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChecked(item, ((CheckBox) v).isChecked());
                }
            });
            switch (item.type) {
                case 1001:
                    // Each case casts item.data to the type that this row type carries; a
                    // different type would throw ClassCastException.
                    title.setText(((ShoppingCartResp.CartMall) item.data).mall_name);
                    break;
                case 1002:
                    title.setText(R.string.cart_unable_title);
                    break;
                case 4001:
                    title.setText(R.string.cart_empty);
                    break;
                case 1003:
                    String recommendTitle = ((Recommend) item.data).title;
                    title.setText(recommendTitle == null ? getString(R.string.cart_recommend_title) : recommendTitle);
                    break;
                case 3001:
                    final GeneralGoodsEntity recommended = (GeneralGoodsEntity) item.data;
                    title.setText(recommended.goods_name);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(ActivityIntents.createGoodsDetailIntent(getContext(), recommended.goods_id, null));
                        }
                    });
                    break;
                default:
                    // Every remaining type, including 2001 and 2004, is bound as a goods row.
                    bindGoods(view, item);
                    break;
            }
        }

        private void bindGoods(View view, final CartItem item) {
            final ShoppingCartResp.GoodsBean goods = CartItem.getGoodsBean(item);
            final TextView count = (TextView) view.findViewById(R.id.cart_item_count);
            ((TextView) view.findViewById(R.id.cart_item_title)).setText(goods.goods_name);
            ((TextView) view.findViewById(R.id.cart_item_sku)).setText(goods.sku_desc);
            ((TextView) view.findViewById(R.id.cart_item_price)).setText(yuan(goods.min_price));
            count.setText(String.valueOf(goods.quantity));
            TextView promotion = (TextView) view.findViewById(R.id.cart_item_promotion);
            // Both the promotion title and the no-promotion divider follow flags on the goods. A
            // tap on the title asks the presenter for the promotion's goods, and they arrive in
            // onGoodsPromotion.
            promotion.setVisibility(goods.showPromotionTitle ? View.VISIBLE : View.GONE);
            promotion.setText(goods.promotion_mark);
            promotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getGoodsPromotion(goods.goods_id, goods.promotion_id, goods.sku_id, goods.mall_id);
                }
            });
            view.findViewById(R.id.cart_item_no_promotion).setVisibility(goods.showNoPromotionDivider ? View.VISIBLE : View.GONE);
            // Only on-sale goods can change count. Minus needs a quantity above 1, and plus needs
            // one below maxQuantity. For example, stock 10, limit 3 and quantity 3 disable plus.
            boolean onSale = item.type == 2001;
            view.findViewById(R.id.cart_item_minus).setEnabled(onSale && goods.quantity > 1);
            view.findViewById(R.id.cart_item_plus).setEnabled(onSale && goods.quantity < maxQuantity(goods));
            view.findViewById(R.id.cart_item_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count is computed from goods.quantity at tap time, and changeCount
                    // checks its range again.
                    changeCount(item, goods.quantity - 1);
                }
            });
            view.findViewById(R.id.cart_item_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(item, goods.quantity + 1);
                }
            });
            view.findViewById(R.id.cart_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unavailable rows are deleted through delUnable as a one-item list. Other
                    // rows go through delSku.
                    if (item.type == 2004) {
                        presenter.delUnable(Collections.singletonList(item));
                    } else {
                        presenter.delSku(item);
                    }
                }
            });
        }
    }

    /** The most of a goods one order may hold: its stock, and its purchase limit when it has one. */
    static int maxQuantity(ShoppingCartResp.GoodsBean goods) {
        // A limit of 0 or below means there is no limit. Stock 10 with limit 3 gives 3, stock 2
        // with limit 5 gives 2, and stock 10 with limit 0 gives 10.
        return goods.goods_buy_limit > 0 ? Math.min(goods.stock, goods.goods_buy_limit) : goods.stock;
    }

    private void changeCount(CartItem item, int quantity) {
        ShoppingCartResp.GoodsBean goods = CartItem.getGoodsBean(item);
        // Counts out of range are dropped silently, and 0 is never sent.
        if (quantity < 1 || quantity > maxQuantity(goods)) {
            return;
        }
        // The count is changed and redrawn locally before the server call. The total is repriced
        // only when the row is ticked, since only ticked rows count toward it.
        goods.quantity = quantity;
        adapter.notifyItemChanged(rows.indexOf(item));
        presenter.changeSkuCount(item);
        if (item.isChecked()) {
            selectionChanged();
        }
    }

    /** A goods row checks itself and updates its shop row; a shop row checks all its goods. */
    private void onChecked(CartItem item, boolean checked) {
        item.changeChecked(checked);
        // A shop row (1001) passes its state to each of its tickable goods rows and redraws each
        // one.
        if (item.type == 1001) {
            for (CartItem goods : item.getCorrelativeItems()) {
                if (goods.checkEnable) {
                    goods.changeChecked(checked);
                    adapter.notifyItemChanged(rows.indexOf(goods));
                }
            }
        } else if (NotifyDataHelper.mallCartItemNeedNotify(item.getCorrelativeItem())) {
            adapter.notifyItemChanged(rows.indexOf(item.getCorrelativeItem()));
        }
        selectionChanged();
    }
}
