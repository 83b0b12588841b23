package com.brimevex.mall.business.goods.response;

import java.util.List;

/**
 * Articles (reviews with pictures) shown on the goods page: each article with its medias.
 */
public class CommentArticleResponse {
    public Items data;

    public static class Items {
        public List<Article> items;

        public static class Article {
            public String id;
            public String title;
            public String content;
            public List<Medias> medias;

            public static class Medias {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
