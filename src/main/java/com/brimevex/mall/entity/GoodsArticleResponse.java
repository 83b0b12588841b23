package com.brimevex.mall.entity;

import com.brimevex.mall.entity.response.BaseResponse;

import java.util.List;

/**
 * The articles about a goods shown on its detail page.
 */
public class GoodsArticleResponse extends BaseResponse {
    private GoodsArticleItem data;

    public GoodsArticleItem getData() {
        return data;
    }

    /** The article block: its title and articles; isRefresh marks new data for the pager. */
    public static class GoodsArticleItem {
        private String title;
        private List<GoodsArticle> articles;
        public boolean isRefresh;

        public String getTitle() {
            return title;
        }

        public List<GoodsArticle> getArticles() {
            return articles;
        }

        /** One article: its title and page url; posid is its position id for tracking. */
        public static class GoodsArticle {
            public String posid;
            public String title;
            public String url;
        }
    }
}
