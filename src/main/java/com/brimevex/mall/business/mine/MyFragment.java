package com.brimevex.mall.business.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.mine.controller.BaseMineController;
import com.brimevex.mall.business.mine.controller.MyFundController;
import com.brimevex.mall.business.mine.controller.UserInfoController;
import com.brimevex.mall.business.mine.viewholder.BaseMineViewHolder;
import com.brimevex.mall.business.mine.viewholder.CangKuHolder;
import com.brimevex.mall.business.mine.viewholder.DefaultHolder;
import com.brimevex.mall.business.mine.viewholder.EntriesHolder;
import com.brimevex.mall.business.mine.viewholder.MyFundHolder;
import com.brimevex.mall.business.mine.viewholder.MyOrderHolder;
import com.brimevex.mall.business.mine.viewholder.NotificationHolder;
import com.brimevex.mall.business.mine.viewholder.UserInfoHolder;
import com.brimevex.mall.business.my.event.RefreshUserInfoFromH5;
import com.brimevex.mall.business.my.response.ModuleConfig;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.manager.FeatureManager;
import com.report.ReportFragment;
import com.report.ReportPage;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的" tab: one row per brick of the page (ModuleConfig.getStaticBricks): the user header (log in
 * when logged out), notification tip, orders by state, funds, coupons and the account tools
 * (addresses, history, feedback, settings). Rows with server data have a controller that loads it;
 * the page reloads them when it comes into view and when the login changes.
 */
public class MyFragment extends ReportFragment {

    private final List<MineItem> items = new ArrayList<>();
    private final List<BaseMineController> controllers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_my, container, false);
        items.clear();
        controllers.clear();
        for (ModuleConfig.Item brick : ModuleConfig.getStaticBricks()) {
            items.add(MineItem.fromBrick(brick));
        }
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MineAdapter());
        EventBusHelper.register(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRows();
    }

    private void refreshRows() {
        for (BaseMineController controller : controllers) {
            controller.refresh();
        }
    }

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
        return getActivity() instanceof ReportPage ? (ReportPage) getActivity() : null;
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    private class MineAdapter extends RecyclerView.Adapter<BaseMineViewHolder> {

        @Override
        public int getItemViewType(int position) {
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
                    break;
                case MineItem.TYPE_FUND:
                    holder = MyFundHolder.getInstance(parent.getContext());
                    controller = new MyFundController(page());
                    break;
                case MineItem.TYPE_COUPON:
                    holder = CangKuHolder.getInstance(parent.getContext());
                    controller = new BaseMineController<CangKuHolder>(page()) {
                        @Override
                        public void refresh() {
                            viewHolder.getContentView().load();
                        }
                    };
                    break;
                case MineItem.TYPE_ENTRIES:
                    holder = EntriesHolder.getInstance(parent.getContext());
                    break;
                default:
                    holder = DefaultHolder.getInstance(parent.getContext());
            }
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (controller != null) {
                controller.attach(holder);
                controllers.add(controller);
            }
            holder.onCreate();
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseMineViewHolder holder, int position) {
            holder.onBind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseMineViewHolder holder) {
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseMineViewHolder holder) {
            holder.onViewDetachedFromWindow();
        }
    }
}
