package com.brimevex.mall.icard;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.base.reactview.ReactBean;
import com.solrato.base.adapter.BaseRecycleAdapter;
import com.solrato.base.adapter.RecyclerAdapterWrapper;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.helper.css.ReactType;
import com.brimevex.mall.helper.css.TemplateHelper;
import com.brimevex.mall.icard.adapter.CardAdapter;
import com.brimevex.mall.icard.data.CardPageEntity;
import com.brimevex.mall.icard.data.CardParam;
import com.brimevex.mall.pool.WebViewPoolManager;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.MtRecyclerView;
import com.brimevex.mall.view.RoundAngleLayout;
import com.report.ReportPage;
import com.report.ResImp;
import com.obvelia.base.view.react.ReactDataUtil;
import com.obvelia.base.view.react.ReactView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Wraps a recycler adapter so that items for which the CardAdapter returns card data are shown as
 * rounded cards under view type 123. Each card is first rendered in a ReactView from a template
 * and the item's "data" map, after encoded reference fields and a rotating colour theme are
 * written into it. If that fails, a pooled WebViewWrapper is loaded with the card's path and JSON
 * parameters instead. Window attach and detach callbacks re-bind or detach the web view. postBind
 * tags item views with the FavCardHelper and the item, and the constructor links the helper to the
 * same CardAdapter.
 */
public class ICardAdapterWrapper extends RecyclerAdapterWrapper {
    /**
     * Last parent seen in createItemViewHolder; card holders are registered with it on attach only
     * when it is an MtRecyclerView.
     */
    private ViewGroup parentView;
    private final String TAG = ICardAdapterWrapper.class.getSimpleName();
    /**
     * Total horizontal padding taken off the screen width before it is halved into a card width.
     */
    private int padding = DisplayUtils.dpToPx(32.0F);
    private int screenWidth = DisplayUtils.getScreenWidth(MainApp.getContext());
    /**
     * Up to four decimals and no trailing zeros, e.g. 12.0 gives "12" and 3.14159 gives "3.1416".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.####");
    private CardAdapter cardProvider;
    private FavCardHelper favHelper;

    /**
     * Without a provider, getCustomViewType returns null for every item, so no card type is
     * produced.
     */
    public ICardAdapterWrapper() {
    }

    public ICardAdapterWrapper(FavCardHelper favHelper, CardAdapter provider) {
        this.favHelper = favHelper;
        this.cardProvider = provider;
        if (favHelper != null) {
            // The helper and this wrapper share one provider instance.
            favHelper.setCardAdapter(provider);
        }
    }

    @Override
    protected Pair<Boolean, Integer> getCustomViewType(int i) {
        Object item = getItemByPos(i);
        if (cardProvider != null && cardProvider.getCardData(item) != null) {
            return new Pair<>(true, 123);
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (parentView != viewGroup) {
            parentView = viewGroup;
        }
        // Only the card type 123 is built here; any other type returns null.
        if (123 != i) {
            return null;
        }
        RoundAngleLayout layout = new RoundAngleLayout(viewGroup.getContext());
        layout.setRadius(DisplayUtils.dpToPxApp(5.0F));
        ReactView reactView = new ReactView(viewGroup.getContext());
        layout.addView(reactView);
        layout.setTag(R.id.tag_staggered, "stagger");
        // The ReactView is kept on the holder so renderReact can reach it without a view lookup.
        CardViewHolder holder = new CardViewHolder(layout);
        holder.reactView = reactView;
        return holder;
    }


    @Override
    protected boolean bindCustomHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (!(viewHolder instanceof CardViewHolder)) {
            return false;
        }
        Object item = getItemByPos(i);
        if (cardProvider == null || cardProvider.getCardData(item) == null) {
            return false;
        }
        Custom customs = cardProvider.getCardData(item);
        if (customs == null) {
            return false;
        }
        CardParam param = new CardParam();
        param.vals = customs.getVals();
        param.pageInfo = customs.iCardPageEntity;
        if (param.pageInfo != null) {
            // If vals is null or lacks res_id, String.valueOf turns the null into the text "null".
            ResImp resImp = new ResImp(param.pageInfo.posId, String.valueOf(param.vals != null ? param.vals.get("res_id") : null), "");
            reportItemView(viewHolder.itemView, resImp);
        }
        ((CardViewHolder) viewHolder).bind(param, customs);
        return true;
    }


    @Override
    protected void postBind(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        try {
            Object item = getItemByPos(i);
            if (cardProvider != null && !TextUtils.isEmpty(cardProvider.getGoodsId(item))) {
                viewHolder.itemView.setTag(R.id.tag_fav_helper, favHelper);
                viewHolder.itemView.setTag(R.id.tag_icard_data, item);
            }

        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }

    }

    @Override
    protected boolean isWrappedHolder(RecyclerView.ViewHolder viewHolder) {
        return !(viewHolder instanceof CardViewHolder);
    }

    @Override
    protected ReportPage getDefaultReport() {
        // Null when no helper was given; also used as the ReactView's report page.
        return favHelper != null ? favHelper.getPageInfo() : null;
    }


    /**
     * Static counter shared by all wrappers and holders, advanced once per themed render so that
     * consecutive cards cycle through three themes.
     */
    private static long colorIndex;

    /**
     * Shows a card either through reactView or through a lazily created webView. needsBind records
     * that the web view was detached and must be bound again on the next attach.
     */
    private class CardViewHolder extends BaseRecycleAdapter.BaseViewHolder implements MtRecyclerView.RecycleCallback {
        WebViewWrapper webView;
        Custom custom;
        CardParam cardParam;
        boolean needsBind = true;
        String lastParamJson;
        ReactView reactView;
        CardViewHolder(View view) {
            super(view);
            view.setTag(R.id.tag_icard, "1");
        }

        @Override
        public void release() {
            if (webView != null) {
                webView.onDetach();
            }
        }

        @Override
        public void restore() {

        }

        /**
         * Re-binds with the stored param and custom. needsBind starts true, so an attach before
         * any bind calls bind(null, null): renderReact hides the ReactView and loadWebView returns
         * at once on the null customs.
         */
        void onAttached() {
            if (!needsBind) {
                return;
            }
            bind(cardParam, custom);
        }

        /**
         * Only web-view cards set needsBind, so a React card is not rendered again on re-attach.
         */
        void onDetached() {
            if (webView != null) {
                needsBind = true;
                webView.onDetach();
            }
        }

        /**
         * Stores the arguments for a later re-bind, then prefers React rendering. A successful
         * render removes any earlier web view; otherwise the web view path runs.
         */
        void bind(CardParam param, Custom customs) {
            cardParam = param;
            custom = customs;
            needsBind = false;

            if (renderReact(param)) {
                removeWebView();
            } else {
                loadWebView(param, customs);
            }
        }

        /**
         * Creates the web view once per holder and adds it to the rounded item layout, then sizes
         * it and loads the page.
         */
        void loadWebView(CardParam param, Custom customs) {
            if (customs == null) {
                return;
            }
            if (webView == null) {
                webView = new WebViewWrapper(itemView.getContext(), WebViewPoolManager.WebViewType.CARD.getType());
                if (itemView instanceof ViewGroup) {
                    ((ViewGroup) itemView).addView(webView);
                }
            }
            // Fallback ratio used when customs.ratio is null or not a number, since parseFloat
            // throws on both and the exception is caught.
            float ratio = 0.5775F;
            try {
                ratio = Float.parseFloat(customs.ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: with a 1080 px screen and 32 dp = 96 px, width = (1080 - 96) / 2 = 492 and
            // height = (int) (492 / 0.5775) = 851.
            int width = (screenWidth - padding) / 2;
            int height = (int) (width * 1F / ratio);
            webView.setViewSize(width, height, true);

            // Without vals the page gets an empty string; otherwise the whole CardParam, vals and
            // pageInfo, is serialised.
            String params = "";
            if (param.vals != null) {
                params = JsonUtils.toJson(param);
            }
            lastParamJson = params;
            webView.setDataFromNative(HostConfig.getAppHost() + customs.getPath(), params);
        }

        /**
         * Dropping the reference makes the next loadWebView create a new web view.
         */
        private void removeWebView() {
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).removeView(webView);
                lastParamJson = "";
                webView = null;
            }
        }

        /**
         * Returns true only when the template is non-empty and the bean parses; every other path,
         * including an exception, hides the ReactView. The "data" map is changed in place, so the
         * encoded fields and theme keys stay in the item's data.
         */
        boolean renderReact(CardParam param) {
            if (reactView == null) {
                return false;
            }
            if (param == null || param.vals == null || param.pageInfo == null) {
                reactView.setVisibility(View.GONE);
                return false;
            }
            try {
                Object o = param.vals.get("data");
                if (!(o instanceof Map)) {
                    reactView.setVisibility(View.GONE);
                    return false;
                }
                Map<String, Object> values = (Map<String, Object>) o;
                addRefParams(values, param.pageInfo);
                applyTheme(values);
                // A missing template_id becomes the text "null" before the template lookup.
                String templateId = String.valueOf(param.vals.get("template_id"));
                String template = TemplateHelper.getTemplate(ReactType.JIA_GE_HENG_FU, templateId);
                ReactBean reactBean = ReactDataUtil.parseReactBean(template, values);
                if (!TextUtils.isEmpty(template) && reactBean != null) {
                    reactView.setPage(getDefaultReport());
                    reactView.setPosid(param.pageInfo.posId);
                    reactView.update(reactBean);
                    reactView.setVisibility(View.VISIBLE);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            reactView.setVisibility(View.GONE);
            return false;
        }

        /**
         * Writes a link_ref query fragment that starts with '&' and holds the page entity's
         * encoded fields. It adds "_ec" URI-encoded copies of selected top-level fields and of
         * fields of each map in the "item" list. Values that format to empty are skipped.
         */
        void addRefParams(Map<String, Object> values, CardPageEntity entity) {
            if (CollectionUtils.isEmpty(values)) {
                return;
            }
            String refParams = "&ref_pos_id=" + Uri.encode(entity.posId)
                    + "&ref_page_name=" + Uri.encode(entity.pageName)
                    + "&ref_page_id=" + Uri.encode(entity.pageId)
                    + "&ref_key_param=" + Uri.encode(entity.keyParam);
            values.put("link_ref", refParams);

            // For example, a title "a b" also gets title_ec = "a%20b".
            String[] outFields = {"title", "group_id"};
            for (String field : outFields) {
                Object o = values.get(field);
                String stringValue = formatValue(o);
                if (!TextUtils.isEmpty(stringValue)) {
                    values.put(field + "_ec", Uri.encode(stringValue));
                }
            }

            // Entries of "item" that are not maps are skipped; a goods_id of 12345 also yields
            // extra_data_ec = the encoded {"goods_id":"12345"}.
            String[] innerFields = {"goods_id", "group_id", "title", "goods_name"};
            Object o = values.get("item");
            if (o instanceof List) {
                List<Object> list = (List<Object>) o;
                for (Object item : list) {
                    if (!(item instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    for (String field : innerFields) {
                        Object val = itemMap.get(field);
                        String stringValue = formatValue(val);
                        if (TextUtils.isEmpty(stringValue)) {
                            continue;
                        }
                        itemMap.put(field + "_ec", Uri.encode(stringValue));
                        if (TextUtils.equals("goods_id", field)) {
                            itemMap.put("extra_data_ec", Uri.encode("{\"goods_id\":\"" + stringValue + "\"}"));
                        }
                    }
                }
            }
        }

        // Numbers are formatted without trailing zeros
        String formatValue(Object o) {
            // Null becomes empty so that callers skip the field; values that are not numbers go
            // through String.valueOf, and 2.50 becomes "2.5".
            if (o == null) {
                return "";
            } else if (o instanceof Number) {
                return decimalFormat.format(((Number) o).doubleValue());
            } else {
                return String.valueOf(o);
            }
        }

        void applyTheme(Map<String, Object> values) {
            if (CollectionUtils.isEmpty(values)) {
                return;
            }
            // Pre-increment before the modulo: the first call gives 1 % 3 = 1 (red), then 2 (blue,
            // default), then 3 % 3 = 0 (purple). Existing keys of the same name are overwritten.
            int colorType = (int) (++colorIndex % 3);
            switch (colorType) {
                case 0:
                    values.put("tip_bg_color", "#FF984BFF");
                    values.put("bottom_bg_img", "https://static.shop.example/common/app/aggregat_bottom_bg_purple.png");
                    values.put("sub_title_icon", "https://static.shop.example/common/app/aggregat_fire_purple.png");
                    values.put("sub_title_txtColor", "#FF893FEB");
                    break;
                case 1:
                    values.put("tip_bg_color", "#FFFF4242");
                    values.put("bottom_bg_img", "https://static.shop.example/common/app/aggregat_bottom_bg_purple.png");
                    values.put("sub_title_icon", "https://static.shop.example/common/app/aggregat_fire_red.png");
                    values.put("sub_title_txtColor", "#FFFF3737");
                    break;
                default:
                    values.put("tip_bg_color", "#FF3689FF");
                    values.put("bottom_bg_img", "https://static.shop.example/common/app/aggregat_bottom_bg_blue.png");
                    values.put("sub_title_icon", "https://static.shop.example/common/app/aggregat_fire_blue.png");
                    values.put("sub_title_txtColor", "#FF1B79FF");
                    break;
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Card holders re-bind if needed and are then registered as RecycleCallback, so the
        // RecyclerView can call release on them.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).onAttached();
            if (parentView instanceof MtRecyclerView) {
                ((MtRecyclerView) parentView).register((MtRecyclerView.RecycleCallback) holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only card holders react, and only those with a web view change state.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).onDetached();
        }
    }
}
