package com.brimevex.mall.icard.adapter;

import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.icard.GuessYourFavModel;

/**
 * <p>提供接口，让各个页面的流自行包含猜你喜欢的数据
 */
public interface CardAdapter<T> extends GoodsIdProvider<T, Custom, GuessYourFavModel.FavData> {
    /**
     * 取出猜你喜欢的储存结构
     */
    @SuppressWarnings("unused")
    Custom getCardData(Object entity);

    /**
     * 将服务端请求数据封装进列表之中
     */
    T convertToListData(GuessYourFavModel.FavData data);
}
