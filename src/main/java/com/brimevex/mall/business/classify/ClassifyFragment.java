/*
 * Shows a two-pane category page: a vertical tab list and a three-column grid of the selected
 * tab's rows. onViewCreated creates the presenter and asks for the tabs. The presenter answers
 * through the View callbacks: showClassifyTabData picks a tab and asks for its detail, and
 * showClassifyInfoData replaces the grid's rows. Any empty or failed answer clears only the grid,
 * and onDestroyView detaches the presenter so pending requests are dropped.
 */
package com.brimevex.mall.business.classify;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.classify.entity.ClassifyBannerEntity;
import com.brimevex.mall.business.classify.entity.ClassifyGoodsInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTabEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTitleEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brinotia.rxcache.data.DataFromType;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.report.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The classify tab of the main screen: the category tabs on the left, the selected tab's banner,
 * groups and sub-categories (three to a row) on the right; a tap opens the item's link.
 */
public class ClassifyFragment extends ReportFragment implements ClassifyContract.View {

    private ClassifyPresenter presenter;
    private ClassifyTabAdapter tabAdapter;
    private ClassifyMultiAdapter infoAdapter;
    private final List<ClassifyTabEntity.ClassifyTabItem> tabs = new ArrayList<>();
    /**
     * Index of the last selected tab. It is kept across tab reloads, so a refresh reselects the
     * same position when that position still exists.
     */
    private int selectIndex;

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_classify, container, false);
        RecyclerView tabList = root.findViewById(R.id.classify_tab_rv);
        tabList.setLayoutManager(new LinearLayoutManager(getContext()));
        tabAdapter = new ClassifyTabAdapter(tabs, getContext());
        tabAdapter.setIPVPage(this);
        // A tab tap goes straight to selectTab with the tapped position; the label argument is not
        // used.
        tabAdapter.setOnLabelClickListener((label, position) -> selectTab(position));
        tabList.setAdapter(tabAdapter);

        RecyclerView infoList = root.findViewById(R.id.classify_info_rv);
        GridLayoutManager grid = new GridLayoutManager(getContext(), 3);
        infoAdapter = new ClassifyMultiAdapter(new ArrayList<MultiItemEntity>());
        infoAdapter.setIPVPage(this);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content cells take one of the three spans; every other row type takes all three,
                // a full row.
                return infoAdapter.getItemViewType(position) == ClassifyMultiAdapter.CLASSIFY_ITEM_CONTENT ? 1 : 3;
            }
        });
        infoAdapter.setOnItemClickListener((adapter, view, position) -> openLink(infoAdapter.getItem(position)));
        infoList.setLayoutManager(grid);
        infoList.setAdapter(infoAdapter);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from this point on, which is why onDestroyView checks it for
        // null.
        presenter = new ClassifyPresenter(getActivity(), this);
        presenter.getClassifyTabData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    private void selectTab(int position) {
        // Out-of-range positions are ignored. This is how an empty tab list, which gives index -1
        // from showClassifyTabData, avoids a detail request.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectIndex = position;
        tabAdapter.setSelectIndex(position);
        presenter.getClassifyInfoData(tabs.get(position).id, position);
    }

    private void openLink(MultiItemEntity item) {
        // Only the three linked row types yield a link; background rows and any other type leave
        // it null, so tapping them does nothing.
        String link = null;
        if (item instanceof ClassifyGoodsInfoEntity) {
            link = ((ClassifyGoodsInfoEntity) item).classifyGoodsInfo.link;
        } else if (item instanceof ClassifyTitleEntity) {
            link = ((ClassifyTitleEntity) item).classifyItem.link_addr;
        } else if (item instanceof ClassifyBannerEntity) {
            link = ((ClassifyBannerEntity) item).classifyInfoEntity.banner_link;
        }
        // getContext is null once the fragment is detached, so a late tap is dropped instead of
        // starting navigation.
        if (!TextUtils.isEmpty(link) && getContext() != null) {
            UrlRouter.of(link).page(this).start(getContext());
        }
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showClassifyTabData(List<ClassifyTabEntity.ClassifyTabItem> data, DataFromType from) {
        tabs.clear();
        tabs.addAll(data);
        tabAdapter.setList(tabs);
        // Clamps the kept index to the new tab count: with selectIndex 4 and three tabs, min(4, 2)
        // selects index 2, the last tab.
        selectTab(Math.min(selectIndex, tabs.size() - 1));
    }

    @Override
    public void showEmpty() {
        // Swaps in a fresh empty list so the grid drops the previous tab's rows; the tab list is
        // left as it was.
        infoAdapter.setNewData(new ArrayList<MultiItemEntity>());
    }

    @Override
    public void requestTabsError(Throwable e) {
        // A failed tab request only empties the grid; any tabs already shown stay.
        showEmpty();
    }

    @Override
    public void showClassifyInfoData(List<MultiItemEntity> items, DataFromType from) {
        infoAdapter.setNewData(items);
    }

    @Override
    public void requestClassifyInfoEmpty() {
        showEmpty();
    }

    @Override
    public void requestClassifyInsError(Throwable e) {
        showEmpty();
    }
}
