/*
 * Maps a list item to its wind view model, and inherits the goods-id lookup from the parent
 * interface.
 */
package com.brimevex.mall.frgt.v3.wind;

import com.brimevex.mall.frgt.v3.data.V3HomeListItemDTO;
import com.brimevex.mall.icard.adapter.GoodsIdProvider;

public interface V3WindDataSource<T> extends GoodsIdProvider<T, V3WindReactViewModel, V3HomeListItemDTO> {

    V3WindReactViewModel findViewModel(Object key);


}
