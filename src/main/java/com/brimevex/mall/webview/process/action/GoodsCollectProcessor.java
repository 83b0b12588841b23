/*
 * Records a page's collect or un-collect of one goods id and tells the rest of the app. process
 * checks the id, calls update with the value of collect(), then answers the page; a subclass
 * overrides collect() to reverse the direction. update first deletes any cached row for the id,
 * adds a new one only when collecting, then posts a CollectStateChangeEvent.
 */
package com.brimevex.mall.webview.process.action;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.bus.event.CollectStateChangeEvent;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.CollectGoodsIdDao;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.CollectCache;

import java.util.Map;

/**
 * Action "goodsCollect": the page collected the goods "goods_id"; the app's collected-goods cache takes it and
 * every page bound to goods_collect_update hears of it. Answers {code: 0}, or {code: 1} without an id.
 */
public class GoodsCollectProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        String goodsId = params == null ? null : params.get("goods_id");
        Map<String, Object> result = new ArrayMap<>();
        if (TextUtils.isEmpty(goodsId)) {
            result.put("code", 1);
        } else {
            update(goodsId, collect());
            result.put("code", 0);
        }
        // The cache and the event change even when the web view is null; only the answer is
        // skipped.
        if (mtWebView != null) {
            mtWebView.doCallback(callBack, result);
        }
    }

    protected boolean collect() {
        return true;
    }

    static void update(String goodsId, boolean collect) {
        // Deleting every row for the id first means a repeated collect doesn't stack rows from
        // this method, and an un-collect simply leaves the id removed.
        CollectCache.session().getCollectGoodsIdDao().queryBuilder()
                .where(CollectGoodsIdDao.Properties.ContentId.eq(goodsId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (collect) {
            CollectGoodsId id = new CollectGoodsId();
            id.setContentId(goodsId);
            CollectCache.add(id);
        }
        EventBusHelper.post(CollectStateChangeEvent.forGoods(goodsId, collect));
    }

    @Override
    public String action() {
        return "goodsCollect";
    }
}
