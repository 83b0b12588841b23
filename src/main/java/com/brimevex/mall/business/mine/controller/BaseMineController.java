package com.brimevex.mall.business.mine.controller;

import com.brimevex.mall.business.mine.MineItem;
import com.brimevex.mall.business.mine.viewholder.BaseMineViewHolder;
import com.brimevex.mall.business.mine.viewholder.ViewHolderLifeCycle;
import com.github.galnobex.libs.basic.net.ApiCreator;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.report.ReportPage;

import java.util.Objects;

/**
 * Loads and binds the data of one "My" row. It observes its holder's list callbacks and keeps the
 * loaded data on the row's item, so a rebind of the same item shows it without a new request.
 */
public abstract class BaseMineController<H extends BaseMineViewHolder> implements ViewHolderLifeCycle {
    protected final ReportPage ipvPage;
    protected H viewHolder;
    private MineItem source;

    public BaseMineController(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }

    /** Joins this controller to the holder it binds. */
    public void attach(H holder) {
        viewHolder = holder;
        holder.setIpvPage(ipvPage);
        holder.setLifeCycleObserver(this);
    }

    @Override
    public void onCreateViewHolder() {
    }

    @Override
    public void onBindViewHolder(MineItem data) {
        source = data;
    }

    @Override
    public void onBindViewHolder(MineItem data, int position) {
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    /** Reloads the row (the page came into view, or the login changed). */
    public void refresh() {
    }

    protected boolean isLogin() {
        return LoginAndRefreshTokenModel.getInstance().getIsLogin();
    }

    /** A service on the app's shared client, which sends the login token with each request. */
    protected <T> T createApi(Class<T> service) {
        return ApiCreator.create(service);
    }

    protected void setDataToSource(Object data) {
        if (Objects.nonNull(source)) source.setData(data);
    }

    /** True once a holder with its view is joined. */
    protected boolean checkViewStateIsLegal() {
        return Objects.nonNull(viewHolder) && Objects.nonNull(viewHolder.getContentView());
    }

    protected String getPosId() {
        return Objects.isNull(source) ? "" : source.getPosId();
    }
}
