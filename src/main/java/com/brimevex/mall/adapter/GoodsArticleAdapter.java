/*
 * Pages article cards for a ViewPager. instantiateItem builds each page as a padded TextView, adds
 * it to the container and returns it as its own key, so isViewFromObject is a plain identity check
 * and destroyItem removes that same view. A tap routes the article url with the report page
 * attached, and each page creation reports one exposure when a page has been set.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.router.UrlRouter;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The article cards of the goods page, one page each: its title; a tap opens the article. Each
 * card's exposure is reported under its posid.
 */
public class GoodsArticleAdapter extends PagerAdapter {

    private final Context context;
    private final List<GoodsArticleResponse.GoodsArticleItem.GoodsArticle> articles = new ArrayList<>();
    private ReportPage page;

    public GoodsArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying; the pager only rebuilds after notifyDataSetChanged is
     * called.
     */
    public void setArticles(List<GoodsArticleResponse.GoodsArticleItem.GoodsArticle> articles) {
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GoodsArticleResponse.GoodsArticleItem.GoodsArticle article = articles.get(position);
        TextView card = new TextView(context);
        card.setPadding(24, 24, 24, 24);
        card.setText(article.title);
        card.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(article.url)) {
                UrlRouter.ofUrl(article.url).withPage(page).open();
            }
        });
        container.addView(card);
        // Runs on every page creation, so a page that the pager destroys and later re-creates
        // reports its exposure again.
        if (page != null) {
            page.reportResImp(new ResImp(article.posid, "goods_article", null));
        }
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
