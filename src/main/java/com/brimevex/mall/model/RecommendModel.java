package com.brimevex.mall.model;

import com.brimevex.mall.entity.response.RecommendDanmuResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐弹幕-model层: the recommendation danmu lists that DanmuHelper fetches — the general list, shown one item
 * per tick in turn, and a goods page's list and its pinned top list.
 */
public class RecommendModel {

    private static final RecommendModel INSTANCE = new RecommendModel();

    private List<RecommendDanmuResp.Item> danmuList = new ArrayList<>();
    private List<RecommendDanmuResp.Item> goodsList = new ArrayList<>();
    private List<RecommendDanmuResp.Item> topList = new ArrayList<>();
    private int next;

    public static RecommendModel getInstance() {
        return INSTANCE;
    }

    /** The next item of the general list, in turn; null while it is empty. */
    public synchronized RecommendDanmuResp.Item getRecommendData() {
        if (danmuList.isEmpty()) {
            return null;
        }
        if (next >= danmuList.size()) {
            next = 0;
        }
        return danmuList.get(next++);
    }

    public synchronized void setRecommendDanmuList(List<RecommendDanmuResp.Item> list) {
        danmuList = list == null ? new ArrayList<RecommendDanmuResp.Item>() : list;
        next = 0;
    }

    public List<RecommendDanmuResp.Item> getRecommendGoodsList() {
        return goodsList;
    }

    public void setRecommendGoodsList(List<RecommendDanmuResp.Item> list) {
        goodsList = list == null ? new ArrayList<RecommendDanmuResp.Item>() : list;
    }

    public List<RecommendDanmuResp.Item> getRecommendTopList() {
        return topList;
    }

    public void setRecommendTopList(List<RecommendDanmuResp.Item> list) {
        topList = list == null ? new ArrayList<RecommendDanmuResp.Item>() : list;
    }
}
