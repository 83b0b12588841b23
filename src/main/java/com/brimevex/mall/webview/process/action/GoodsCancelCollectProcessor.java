package com.brimevex.mall.webview.process.action;

/**
 * Action "goodsCancelCollect": the page un-collected the goods "goods_id" (see {@link GoodsCollectProcessor}).
 */
public class GoodsCancelCollectProcessor extends GoodsCollectProcessor {

    @Override
    protected boolean collect() {
        return false;
    }

    @Override
    public String action() {
        return "goodsCancelCollect";
    }
}
