/*
 * Builds the "My" tab as one RecyclerView on a two-column staggered grid whose rows are MineItems.
 * onCreateView fills modules with the static bricks, then starts two requests: the module config,
 * which replaces those modules when it answers with items, and the goods list. Each result calls
 * rebuild, which joins modules, a title row and goods into items, the list the adapter reads. For
 * rows with server data, onCreateViewHolder also makes a controller and keeps it in controllers,
 * which refreshRows walks on resume and on the subscribed events. Every request goes into one
 * CompositeDisposable, which onDestroyView clears when it unregisters from EventBus.
 */
package com.brimevex.mall.business.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.mine.controller.BaseMineController;
import com.brimevex.mall.business.mine.controller.MyFundController;
import com.brimevex.mall.business.mine.controller.UserInfoController;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.common.response.GoodsListResponse;
import com.brimevex.mall.business.mine.fav.MyFavDataAdapter;
import com.brimevex.mall.business.mine.viewholder.AdHolder;
import com.brimevex.mall.business.mine.viewholder.BaseMineViewHolder;
import com.brimevex.mall.business.mine.viewholder.CangKuHolder;
import com.brimevex.mall.business.mine.viewholder.DefaultHolder;
import com.brimevex.mall.business.mine.viewholder.EntriesHolder;
import com.brimevex.mall.business.mine.viewholder.GoodsHolder;
import com.brimevex.mall.business.mine.viewholder.MyFundHolder;
import com.brimevex.mall.business.mine.viewholder.MyOrderHolder;
import com.brimevex.mall.business.mine.viewholder.NotificationHolder;
import com.brimevex.mall.business.mine.viewholder.ReactViewHolder;
import com.brimevex.mall.business.mine.viewholder.RecommendTitleHolder;
import com.brimevex.mall.business.mine.viewholder.UserInfoHolder;
import com.brimevex.mall.business.my.event.RefreshUserInfoFromH5;
import com.brimevex.mall.business.my.request.PersonRequest;
import com.brimevex.mall.business.my.response.EntryResponse;
import com.brimevex.mall.business.my.response.ModuleConfig;
import com.brimevex.mall.business.my.response.TplData;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.entity.response.RedOrderEntity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.icard.FavCardHelper;
import com.brimevex.mall.model.AdsModel;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.webview.PageQueryParam;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.manager.FeatureManager;
import com.base.reactview.ReactBean;
import com.github.galnobex.libs.basic.net.ApiCreator;
import com.obvelia.base.view.react.ReactView;
import com.report.AppIdResolver;
import com.report.ReportFragment;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * "我的" tab: one row per brick of the page, the server's module config (the legal ones) or, until
 * it answers, ModuleConfig.getStaticBricks: the user header (log in when logged out), notification
 * tip, orders by state with their counts, funds, ads, template rows, coupons and the account tools (addresses,
 * history, feedback, settings and the server's entries); then the recommended goods, two a row.
 * Rows with server data have a controller that loads it; the page reloads them when it comes into
 * view and when the login changes. A tapped recommended goods brings in its card (FavCardHelper,
 * v2/channels/wind) when the page comes back, drawn from its template like the template rows.
 */
public class MyFragment extends ReportFragment {

    /**
     * The page's bricks as rows, in order; rebuild puts them first in items.
     */
    private final List<MineItem> modules = new ArrayList<>();
    /**
     * The recommended goods rows, each TYPE_GOODS with a GeneralGoodsEntity as data; replaced
     * whole by each goods answer.
     */
    private final List<MineItem> goods = new ArrayList<>();
    /**
     * What the adapter shows: modules, then a title and goods if there are any. Only rebuild
     * changes it, and it is the same list object handed to the card helper.
     */
    private final List<MineItem> items = new ArrayList<>();
    /**
     * Every controller made in onCreateViewHolder; one per created holder, not per row, so it
     * grows as the grid makes holders and is emptied only in onCreateView.
     */
    private final List<BaseMineController> controllers = new ArrayList<>();
    /**
     * Holds every subscription of the page and its rows so onDestroyView can cancel them together.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Binds every goods cell, reporting under the personal page set up in onCreateView.
     */
    private final StaggeredGridItemController goodsController = new StaggeredGridItemController();
    /**
     * The goods answer's title; null or empty makes rebuild fall back to the default string.
     */
    private String goodsTitle;
    private MineAdapter adapter;
    private FavCardHelper favHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the list itself, so the cast holds and the list is the fragment's
        // view; false leaves attaching it to the fragment framework.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_my, container, false);
        // The lists are fields of the fragment, which can outlive its view, so a second
        // onCreateView on the same instance would otherwise add the bricks again.
        modules.clear();
        goods.clear();
        controllers.clear();
        // The static bricks show until the module config answers with items.
        for (ModuleConfig.Item brick : ModuleConfig.getStaticBricks()) {
            modules.add(MineItem.fromBrick(brick));
        }
        // Runs before the adapter exists, which is why rebuild checks adapter for null.
        rebuild();
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter = new MineAdapter());
        // Gets the items list and the host page so a tapped goods can bring in its card.
        favHelper = new FavCardHelper(list, items, PageQueryParam.PAGE_NAME_PERSONAL, page(), null);
        favHelper.setCardAdapter(new MyFavDataAdapter());
        // The goods report under the page's own name (the main screen has none of its own).
        goodsController.setPage(ReportUtils.createPage(PageQueryParam.PAGE_NAME_PERSONAL, null, null, null, null, null, null));
        // Paired with the unregister in onDestroyView, so events reach the page only while its
        // view lives.
        EventBusHelper.register(this);
        PersonRequest request = ApiCreator.create(PersonRequest.class);
        requests.add(request.getModuleConfig(AppIdResolver.buildHeaders(null), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed, empty or itemless answer leaves the current rows, the static
                    // bricks or an earlier answer, in place.
                    if (!response.success() || response.getData() == null || response.getData().items == null || response.getData().items.isEmpty()) return;
                    modules.clear();
                    for (ModuleConfig.Item brick : response.getData().items) {
                        // Illegal types are dropped; a legal type fromBrick has no case for still
                        // gets a TYPE_DEFAULT row.
                        if (ModuleConfig.isLegal(brick.type)) modules.add(MineItem.fromBrick(brick));
                    }
                    rebuild();
                }, error -> LogUtils2.log(error.getMessage())));
        // The call runs synchronously inside fromCallable on the io thread; in RxJava 2 a null
        // body makes fromCallable signal an error, which the handler below logs.
        requests.add(Observable.fromCallable(() -> request.getGoodsList(AppIdResolver.buildHeaders(null), "20", "0").execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The new answer replaces the old goods; with no data or items the goods are
                    // empty and rebuild then leaves out the title too.
                    goods.clear();
                    if (response.data != null && response.data.items != null) {
                        for (GeneralGoodsEntity entity : response.data.items) {
                            MineItem item = new MineItem(MineItem.TYPE_GOODS);
                            item.setData(entity);
                            goods.add(item);
                        }
                    }
                    // Kept with the goods so a later rebuild, such as one after the module config,
                    // still uses it.
                    goodsTitle = response.data == null ? null : response.data.title;
                    rebuild();
                }, error -> LogUtils2.log(error.getMessage())));
        return list;
    }

    /** The rows: the modules, then the goods under their title. */
    private void rebuild() {
        // Rebuilt whole each time, e.g. 8 modules and 20 goods give 29 rows: modules at 0 to 7,
        // the title at 8, goods at 9 to 28.
        items.clear();
        items.addAll(modules);
        if (!goods.isEmpty()) {
            // A fresh title row each rebuild, added only when there are goods to head.
            MineItem title = new MineItem(MineItem.TYPE_RECOMMEND_TITLE);
            title.setData(TextUtils.isEmpty(goodsTitle) ? getString(R.string.my_recommend_title) : goodsTitle);
            items.add(title);
            items.addAll(goods);
        }
        // Redraws every row since positions may shift when modules are swapped in.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page reloads all rows with server data, so counts and login state
        // stay current.
        refreshRows();
    }

    private void refreshRows() {
        // Only rows whose holders have been created have a controller to refresh.
        for (BaseMineController controller : controllers) {
            controller.refresh();
        }
    }

    /**
     * With no thread mode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onLogin(LoginActivity.LoginStateEvents.LoginEvent event) {
        refreshRows();
    }

    @Subscribe
    public void onLogout(LoginActivity.LoginStateEvents.LogoutEvent event) {
        refreshRows();
    }

    @Subscribe
    public void refreshUserInfo(RefreshUserInfoFromH5 event) {
        refreshRows();
    }

    @Subscribe
    public void clickedOpenNotify(CommonEvents.OpenNotifyEvent event) {
        refreshRows();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByjs(PageNeedRefreshActionProcess.PageNeedRefreshEvent event) {
        refreshRows();
    }

    @Subscribe
    public void onPrimeStateChange(FeatureManager.FeatureChangedEvent event) {
        refreshRows();
    }

    /** The host screen, where rows report their impressions and clicks. */
    private ReportPage page() {
        // Null when the host does not report or the fragment is detached; controllers get this
        // page when they are made.
        return getActivity() instanceof ReportPage ? (ReportPage) getActivity() : null;
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        // clear, not dispose, cancels every request but keeps the container usable for a later
        // onCreateView on the same fragment.
        requests.clear();
        super.onDestroyView();
    }

    /**
     * A row whose data one request loads (none: logged out, the row shows none); the data is kept on
     * the row's item, so a rebind shows it without a new request.
     */
    private abstract class RowController<H extends BaseMineViewHolder, D> extends BaseMineController<H> {
        RowController() {
            // page() is read when the controller is made, so the row reports to the host of that
            // moment.
            super(page());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(MineItem data) {
            super.onBindViewHolder(data);
            // A row whose item already holds data shows it at once; only an empty item starts a
            // request.
            if (data.getData() != null) {
                show((D) data.getData());
            } else {
                refresh();
            }
        }

        @Override
        public void refresh() {
            // A null load means there is nothing to fetch, such as the order row when logged out.
            Observable<D> load = load();
            if (load == null) {
                // Clears the stored data and shows null so a logged-out row drops what an earlier
                // login loaded.
                setDataToSource(null);
                show(null);
                return;
            }
            // Each refresh adds one subscription; a failed load is only logged and the row keeps
            // showing what it had.
            requests.add(load.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // Stored before show so a later rebind of this item shows it without a
                        // request.
                        setDataToSource(data);
                        show(data);
                    }, error -> LogUtils2.log(error.getMessage())));
        }

        /**
         * Returns the request for the row's data, or null when there is none to make; called on
         * the main thread, subscribed on io.
         */
        abstract Observable<D> load();

        /**
         * Draws data on the row's holder; data can be null when load returned null.
         */
        abstract void show(D data);
    }

    private class MineAdapter extends RecyclerView.Adapter<BaseMineViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The MineItem type is the view type, so each type gets its own holder and, where set,
            // controller.
            return items.get(position).getType();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public BaseMineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseMineViewHolder holder;
            BaseMineController controller = null;
            switch (viewType) {
                case MineItem.TYPE_USER_INFO:
                    holder = UserInfoHolder.getInstance(parent.getContext());
                    controller = new UserInfoController(page());
                    break;
                case MineItem.TYPE_NOTIFICATION:
                    holder = NotificationHolder.getInstance(parent.getContext());
                    break;
                case MineItem.TYPE_ORDER:
                    holder = MyOrderHolder.getInstance(parent.getContext());
                    // Order counts load only when logged in; otherwise show gets null and
                    // setCounts(null) runs.
                    controller = new RowController<MyOrderHolder, RedOrderEntity.Data>() {
                        @Override
                        Observable<RedOrderEntity.Data> load() {
                            return isLogin() ? createApi(PersonRequest.class).getOrderNumTip(AppIdResolver.buildHeaders(null)).map(r -> r.data) : null;
                        }

                        @Override
                        void show(RedOrderEntity.Data counts) {
                            viewHolder.getContentView().setCounts(counts);
                        }
                    };
                    break;
                case MineItem.TYPE_ADS:
                    holder = AdHolder.getInstance(parent.getContext());
                    // The ads load whether or not the user is logged in.
                    controller = new RowController<AdHolder, List<AdsModel.AdsBean>>() {
                        @Override
                        Observable<List<AdsModel.AdsBean>> load() {
                            return AdsModel.getInstance().getAds(new AdsModel.AdsParam(AdsModel.PERSONAL_CENTER), AppIdResolver.buildHeaders(null));
                        }

                        @Override
                        void show(List<AdsModel.AdsBean> ads) {
                            viewHolder.getContentView().setPage(ipvPage);
                            viewHolder.getContentView().setAdsData(ads);
                        }
                    };
                    break;
                case MineItem.TYPE_TEMPLATE:
                    holder = ReactViewHolder.getInstance(parent.getContext());
                    controller = new RowController<ReactViewHolder, Object[]>() {
                        private ModuleConfig.Item brick;

                        @Override
                        public void onBindViewHolder(MineItem data) {
                            // Set before super because super can call refresh, whose load reads
                            // brick.
                            brick = data.getBrick();
                            super.onBindViewHolder(data);
                        }

                        @Override
                        Observable<Object[]> load() {
                            // The template is decoded off the main thread, as the dispatcher requires.
                            Observable<ReactBean> template = Observable.fromCallable(() -> TemplateDispatcher.getInstance()
                                    .getTemplate(PageQueryParam.PAGE_NAME_PERSONAL, Integer.parseInt(brick.tpl_id), brick.tpl, null));
                            // zip waits for both the template and the data and pairs them once; if
                            // either fails the row shows nothing new, and the array holds the
                            // ReactBean at 0 and the TplData at 1, as show reads them.
                            return Observable.zip(template, createApi(PersonRequest.class).getTplData(AppIdResolver.buildHeaders(null), brick.data_path),
                                    (bean, data) -> new Object[]{bean, data.getData()});
                        }

                        @Override
                        void show(Object[] row) {
                            ReactView view = viewHolder.getContentView();
                            view.setPage(ipvPage);
                            view.setPosid(getPosId());
                            // Both the template and the data come from the same zip, so they
                            // always arrive together.
                            view.update((ReactBean) row[0], (TplData) row[1]);
                        }
                    };
                    break;
                case MineItem.TYPE_GOODS:
                    holder = GoodsHolder.getInstance(parent.getContext());
                    break;
                case MineItem.TYPE_FAV:
                    holder = ReactViewHolder.getInstance(parent.getContext());
                    controller = new BaseMineController<ReactViewHolder>(page()) {
                        @Override
                        public void onBindViewHolder(MineItem data) {
                            super.onBindViewHolder(data);
                            // The item's data here must be a Custom whose vals hold template_id,
                            // tpl and data; other data fails the cast.
                            Map vals = ((Custom) data.getData()).getVals();
                            ReactView view = viewHolder.getContentView();
                            // The card's template, as a template row's, is decoded off the main thread.
                            requests.add(Observable.fromCallable(() -> TemplateDispatcher.getInstance().getTemplate(PageQueryParam.PAGE_NAME_PERSONAL,
                                            Integer.parseInt((String) vals.get("template_id")), (String) vals.get("tpl"), null))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bean -> {
                                        // view was read at bind time, so the result goes to the
                                        // holder's content view of that bind.
                                        view.setPage(ipvPage);
                                        view.update(bean, (Map) vals.get("data"));
                                    }, error -> LogUtils2.log(error.getMessage())));
                        }
                    };
                    break;
                case MineItem.TYPE_RECOMMEND_TITLE:
                    holder = RecommendTitleHolder.getInstance(parent.getContext());
                    break;
                case MineItem.TYPE_FUND:
                    holder = MyFundHolder.getInstance(parent.getContext());
                    controller = new MyFundController(page());
                    break;
                case MineItem.TYPE_COUPON:
                    holder = CangKuHolder.getInstance(parent.getContext());
                    // The coupon view loads its own data, so refresh only asks it to load again.
                    controller = new BaseMineController<CangKuHolder>(page()) {
                        @Override
                        public void refresh() {
                            viewHolder.getContentView().load();
                        }
                    };
                    break;
                case MineItem.TYPE_ENTRIES:
                    holder = EntriesHolder.getInstance(parent.getContext());
                    controller = new RowController<EntriesHolder, List<EntryResponse.Entry>>() {
                        @Override
                        Observable<List<EntryResponse.Entry>> load() {
                            return createApi(PersonRequest.class).getEntries(AppIdResolver.buildHeaders(null))
                                    .map(r -> r.data == null || r.data.entries == null ? Collections.<EntryResponse.Entry>emptyList() : r.data.entries);
                        }

                        @Override
                        void show(List<EntryResponse.Entry> entries) {
                            // The null guard covers show(null) from the base class; entries always
                            // report on the page's ipvPage.
                            viewHolder.getContentView().setEntries(entries == null ? Collections.<EntryResponse.Entry>emptyList() : entries, ipvPage);
                        }
                    };
                    break;
                default:
                    // Unknown types, including TYPE_DEFAULT, get a DefaultHolder and no
                    // controller.
                    holder = DefaultHolder.getInstance(parent.getContext());
            }
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A holder that is not full span takes one of the two columns, so such rows sit two to
            // a row.
            params.setFullSpan(holder.isFullSpan());
            holder.itemView.setLayoutParams(params);
            if (controller != null) {
                // Attached before onCreate, and kept in controllers so refreshRows reaches it.
                controller.attach(holder);
                controllers.add(controller);
            }
            holder.onCreate();
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseMineViewHolder holder, int position) {
            MineItem item = items.get(position);
            // Goods cells are the only rows bound here by the shared goods controller rather than
            // a row controller.
            if (holder instanceof GoodsHolder) {
                // The goods' tap also goes to the card helper (FavClickListener reads these tags).
                holder.itemView.setTag(R.id.tag_fav_helper, favHelper);
                // The whole MineItem is tagged, not the entity, so the card helper gets the row it
                // came from.
                holder.itemView.setTag(R.id.tag_icard_data, item);
                goodsController.bind(((GoodsHolder) holder).getContentView(), (GeneralGoodsEntity) item.getData(), position);
            } else if (holder instanceof RecommendTitleHolder) {
                ((RecommendTitleHolder) holder).getContentView().setText((String) item.getData());
            }
            // Runs for every holder, after the type-specific binding above.
            holder.onBind(item, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseMineViewHolder holder) {
            // Attach and detach are passed on so holders can follow their own visibility.
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseMineViewHolder holder) {
            holder.onViewDetachedFromWindow();
        }
    }
}
