/*
 * Shows a row of ad images in a banner inside a layout inflated by newInstance, whose cast needs
 * an AdsView root, with the banner and container bound once inflation finishes. setAdsData keeps
 * only beans that have an image, takes the banner's aspect ratio from them, and hides the banner
 * when nothing can be shown. Clicks and page selections look up the same filtered beans by
 * position: a click sends a ClickEventBuilder event with a 1-based position id, and a selection
 * reports an impression to the page given by setPage. Attaching and detaching the view are
 * forwarded to the banner.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.loader.BannerImageLoader;
import com.brimevex.mall.model.AdsModel;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ResImp;
import com.youth.banner.MTBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AdsView extends FrameLayout {

  @BindView(R.id.container) View container;
  @BindView(R.id.mtBanner) MTBanner mtBanner;
  private ReportPage page;
  /**
   * The list as last passed in, null entries and all; the banner listeners use their own filtered
   * copy instead.
   */
  private List<AdsModel.AdsBean> adsBeans;

  public static AdsView newInstance(Context context) {
    return (AdsView) ViewInflater.inflate(context, R.layout.my_ads);
  }

  public AdsView(@NonNull Context context) {
    super(context);
  }

  public AdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mtBanner != null) {
      mtBanner.c();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mtBanner != null) {
      mtBanner.b();
    }
  }

  public View getContent() {
    return container;
  }

  /**
   * Read only when a click or page selection happens, so it may be set before or after setAdsData;
   * while it is null, selections report nothing.
   */
  public void setPage(ReportPage page) {
    this.page = page;
  }

  /**
   * An empty list, no non-empty image, or no parseable ratio hides the banner. A later call with
   * displayable data shows it again.
   */
  public void setAdsData(List<AdsModel.AdsBean> adsBeans) {
    this.adsBeans = adsBeans;
    if (CollectionUtils.isEmpty(adsBeans)) {
      mtBanner.setVisibility(GONE);
      return;
    }
    // -1 means no ratio yet, and only the first image-bearing bean whose image_ratio parses to a
    // non-negative number sets it: ratios "abc" then "2.5" give 2.5. A null or bad ratio throws
    // inside the try and is ignored.
    float bannerRatio = -1f;
    ArrayList<String> images = new ArrayList<>();
    final ArrayList<AdsModel.AdsBean> shownBeans = new ArrayList<>();
    for (AdsModel.AdsBean bean : adsBeans) {
      // Skipped beans go into neither list, so images and shownBeans stay index-aligned and a
      // banner position maps straight to its bean.
      if (bean == null || TextUtils.isEmpty(bean.image)) continue;
      images.add(bean.image);
      shownBeans.add(bean);
      if (bannerRatio < 0) {
        try {
          bannerRatio = Float.parseFloat(bean.image_ratio);
        } catch (Exception ignored) {
        }
      }
    }
    if (CollectionUtils.isEmpty(images) || bannerRatio < 0) {
      mtBanner.setVisibility(GONE);
      return;
    }
    mtBanner.setVisibility(VISIBLE);
    // The indicator shows only when there is more than one image.
    if (images.size() == 1) {
      mtBanner.getLayoutIndicator().setVisibility(View.GONE);
    } else {
      mtBanner.getLayoutIndicator().setVisibility(View.VISIBLE);
    }
    //设置轮播时间
    mtBanner.a(3000);
    //设置自动轮播
    mtBanner.a(true);
    mtBanner.b(6);

    //设置默认图
    mtBanner.setResId(R.drawable.ic_default_h);
    //设置图片加载器
    mtBanner.a(new BannerImageLoader())
        .a(new ArrayList())
        .a(new OnBannerListener() {
          @Override public void OnBannerClick(int position) {
            // Uses the beans whose images were listed in this call. Positions at or past its size
            // are ignored.
            if (CollectionUtils.isEmpty(shownBeans) || position >= shownBeans.size()) return;
            AdsModel.AdsBean bean = shownBeans.get(position);
            if (bean == null) return;
            ClickEventBuilder.setUrl(bean.target_url)
                .setPage(page)
                .setTdata(bean.tdata)
                .setPosId(bean.posId)
                .setPositionId(getPosId(position + 1))
                .send();
          }
        });
    // Each selected page reports an impression for its bean, with the target link resolved first.
    mtBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        if (CollectionUtils.isEmpty(shownBeans) || position >= shownBeans.size()) return;
        AdsModel.AdsBean bean = shownBeans.get(position);
        if (bean == null) return;
        String resLink = AppIdResolver.resolveUrl(bean.target_url);
        if (page != null) {
          page.reportResImp(new ResImp(bean.posId, resLink, bean.tdata));
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    mtBanner.b(images);
    // The ratio is set after the images, and requestLayout makes the next measure pass use it.
    mtBanner.getViewPager().setRatio(bannerRatio);
    mtBanner.getViewPager().requestLayout();
  }

  /**
   * Turns the 1-based position into an id, so banner position 0 becomes personal.banner.1.
   */
  private String getPosId(int i) {
    return "personal.banner." + i;
  }
}
