package com.brimevex.mall.business.goods.view.sku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brimevex.mall.app.R;

import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.view.MTFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The spec picker of the sku panel: one row of chips per spec key; the values of the picture spec
 * show their pictures as the pic style asks (1 picture and text chips, 2 a list of big pictures).
 * A value can be picked when some sku has it together with the values already picked; one whose
 * skus are all sold out shows as sold out. Picking every key gives the sku. Tapping a picked value
 * unpicks it.
 */
public class SkuSelectScrollView extends ScrollView {

    public interface ShowBigPicListener {
        void onShowBigPic(SpecView specView, String skuPicUrl);
    }

    private final LinearLayout container;
    private List<Sku> skuList = new ArrayList<>();
    /** spec key -> its values in the order the skus give them */
    private final Map<String, List<SpecView>> specs = new LinkedHashMap<>();
    private final Map<String, SpecView> selected = new LinkedHashMap<>();
    private final Map<SpecView, View> chips = new LinkedHashMap<>();
    /** The big-picture list of the picture spec (pic style 2), and its values in list order. */
    private SpecValueAdapter bigPicAdapter;
    private final List<SpecView> bigPicSpecs = new ArrayList<>();
    private OnSkuListener listener;
    private ShowBigPicListener showBigPicListener;
    private int picStyle;
    private View buyCountView;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setShowBigPicListener(ShowBigPicListener showBigPicListener) {
        this.showBigPicListener = showBigPicListener;
    }

    public void setPicStyle(int picStyle) {
        this.picStyle = picStyle;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList == null ? new ArrayList<Sku>() : skuList;
        specs.clear();
        selected.clear();
        for (Sku sku : this.skuList) {
            if (sku.getSpecs() == null) continue;
            for (SpecView spec : sku.getSpecs()) {
                List<SpecView> values = specs.get(spec.getSpec_key());
                if (values == null) {
                    values = new ArrayList<>();
                    specs.put(spec.getSpec_key(), values);
                }
                if (find(values, spec) == null) values.add(spec);
            }
        }
        buildViews();
    }

    public void addBuyCountView(View view) {
        buyCountView = view;
        if (view.getParent() == null) container.addView(view);
    }

    private void buildViews() {
        container.removeAllViews();
        chips.clear();
        bigPicAdapter = null;
        bigPicSpecs.clear();
        int pad = dp(8);
        String picKey = picKey();
        for (Map.Entry<String, List<SpecView>> entry : specs.entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(entry.getKey());
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(pad, pad, pad, pad / 2);
            container.addView(title);
            boolean picKeyRow = entry.getKey().equals(picKey);
            if (picKeyRow && picStyle == 2) {
                container.addView(buildBigPicList(entry.getValue()));
                continue;
            }
            MTFlowLayout flow = new MTFlowLayout(getContext());
            for (final SpecView spec : entry.getValue()) {
                final View chip;
                if (picKeyRow && picStyle == 1) {
                    SkuItemPicAndTextView picChip = new SkuItemPicAndTextView(getContext());
                    picChip.setSpecItem(new SpecItem(picUrlOf(spec), spec.getSpec_value()));
                    picChip.setPadding(pad / 2, pad / 2, pad, pad / 2);
                    chip = picChip;
                } else {
                    TextView textChip = new TextView(getContext());
                    textChip.setText(spec.getSpec_value());
                    textChip.setGravity(Gravity.CENTER);
                    textChip.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
                    chip = textChip;
                }
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChipClick(spec);
                    }
                });
                chip.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return showBigPic(spec);
                    }
                });
                chips.put(spec, chip);
                flow.addView(chip);
            }
            container.addView(flow);
        }
        if (buyCountView != null) {
            if (buyCountView.getParent() != null) ((LinearLayout) buyCountView.getParent()).removeView(buyCountView);
            container.addView(buyCountView);
        }
        refreshChips();
    }

    /** The values of the picture spec as a list of big pictures; a value's corner icon shows its picture whole. */
    private View buildBigPicList(final List<SpecView> values) {
        bigPicSpecs.addAll(values);
        List<SpecItem> items = new ArrayList<>();
        for (SpecView spec : values) items.add(new SpecItem(picUrlOf(spec), spec.getSpec_value()));
        bigPicAdapter = new SpecValueAdapter(R.layout.item_big_pic_sku);
        bigPicAdapter.setOnItemClickListener((adapter, view, position) -> onChipClick(bigPicSpecs.get(position)));
        bigPicAdapter.setOnItemChildClickListener((adapter, view, position) -> showBigPic(bigPicSpecs.get(position)));
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setNestedScrollingEnabled(false);
        // A value's state changes in place, without a cross-fade of two copies.
        list.setItemAnimator(null);
        list.setAdapter(bigPicAdapter);
        bigPicAdapter.setNewData(items);
        return list;
    }

    /** Shows the value's picture whole through the listener; false when there is none to show. */
    private boolean showBigPic(SpecView spec) {
        String url = picUrlOf(spec);
        if (showBigPicListener == null || TextUtils.isEmpty(url)) return false;
        showBigPicListener.onShowBigPic(spec, url);
        return true;
    }

    private void onChipClick(SpecView spec) {
        SpecView current = selected.get(spec.getSpec_key());
        if (current != null && same(current, spec)) {
            selected.remove(spec.getSpec_key());
            refreshChips();
            if (listener != null) {
                listener.onUnselected(spec, getSelectedSku());
                listener.onUnselected(spec);
            }
            return;
        }
        if (!isSelectable(spec)) return;
        select(spec);
    }

    private void select(SpecView spec) {
        selected.put(spec.getSpec_key(), spec);
        refreshChips();
        Sku sku = getSelectedSku();
        if (listener != null) {
            listener.onSelect(spec, sku);
            listener.onSelect(spec);
            if (sku != null) listener.onSkuSelected(sku);
        }
    }

    /** Picks the given value (by key and value); null or an unknown value does nothing. */
    public void selectSpecView(SpecView spec) {
        if (spec == null) return;
        SpecView own = find(specs.get(spec.getSpec_key()), spec);
        if (own != null && isSelectable(own)) select(own);
    }

    public void setSelectedSku(Sku sku) {
        if (sku == null || sku.getSpecs() == null) return;
        selected.clear();
        for (SpecView spec : sku.getSpecs()) {
            SpecView own = find(specs.get(spec.getSpec_key()), spec);
            if (own != null) selected.put(own.getSpec_key(), own);
        }
        refreshChips();
    }

    /** The sku matching every picked value, or null while a key is unpicked. */
    public Sku getSelectedSku() {
        if (specs.isEmpty() || selected.size() < specs.size()) {
            return specs.isEmpty() && skuList.size() == 1 ? skuList.get(0) : null;
        }
        for (Sku sku : skuList) {
            if (matches(sku, selected, null)) return sku;
        }
        return null;
    }

    /** Some sku has the value together with the values picked, in stock or sold out. */
    private boolean isSelectable(SpecView spec) {
        return hasSku(spec, false);
    }

    private boolean hasSku(SpecView spec, boolean inStock) {
        Map<String, SpecView> wanted = new LinkedHashMap<>(selected);
        wanted.put(spec.getSpec_key(), spec);
        for (Sku sku : skuList) {
            if ((!inStock || isEnableClickSku(sku)) && matches(sku, wanted, null)) return true;
        }
        return false;
    }

    private static boolean matches(Sku sku, Map<String, SpecView> wanted, String skipKey) {
        if (sku.getSpecs() == null) return wanted.isEmpty();
        for (SpecView want : wanted.values()) {
            if (want.getSpec_key().equals(skipKey)) continue;
            if (find(sku.getSpecs(), want) == null) return false;
        }
        return true;
    }

    private void refreshChips() {
        for (Map.Entry<SpecView, View> entry : chips.entrySet()) {
            SpecView spec = entry.getKey();
            View chip = entry.getValue();
            boolean isSelected = selected.get(spec.getSpec_key()) == spec;
            boolean enabled = isSelected || isSelectable(spec);
            boolean soldOut = enabled && !hasSku(spec, true);
            int textColor = Color.parseColor(soldOut ? "#BBBBBB" : isSelected ? "#FF084E" : enabled ? "#333333" : "#BBBBBB");
            if (chip instanceof SkuItemPicAndTextView) {
                ((SkuItemPicAndTextView) chip).setTextColor(isSelected ? Color.WHITE : textColor);
            } else {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(14));
                bg.setColor(Color.parseColor(isSelected ? "#FFECEE" : "#F4F4F4"));
                bg.setStroke(1, Color.parseColor(isSelected ? "#FF084E" : soldOut ? "#BBBBBB" : "#F4F4F4"), soldOut ? dp(4) : 0, soldOut ? dp(2) : 0);
                chip.setBackground(bg);
                ((TextView) chip).setTextColor(textColor);
            }
            chip.setEnabled(enabled);
            chip.setSelected(isSelected);
        }
        if (bigPicAdapter != null) {
            // Every value starts sold out; those with stock read unselected, the picked one selected.
            bigPicAdapter.clearSelectedStaus();
            for (SpecView spec : bigPicSpecs) {
                if (selected.get(spec.getSpec_key()) == spec) {
                    bigPicAdapter.setInitSelectSpars(spec.getSpec_value());
                } else if (!isSelectable(spec)) {
                    bigPicAdapter.setUnableClick(spec.getSpec_value());
                } else if (hasSku(spec, true)) {
                    bigPicAdapter.setUnSelected(spec.getSpec_value());
                }
            }
        }
    }

    public List<SpecView> getSelectedAttributeList() {
        return new ArrayList<>(selected.values());
    }

    public List<SpecView> getEnableSpecs() {
        List<SpecView> list = new ArrayList<>();
        for (List<SpecView> values : specs.values()) {
            for (SpecView spec : values) if (isSelectable(spec)) list.add(spec);
        }
        return list;
    }

    public List<SpecView> getDisabledSpecs() {
        List<SpecView> list = new ArrayList<>();
        for (List<SpecView> values : specs.values()) {
            for (SpecView spec : values) if (!isSelectable(spec) && !selected.containsValue(spec)) list.add(spec);
        }
        return list;
    }

    /** Ids of the skus that hold one of the given values. */
    public List<String> getDisableSkuIds(List<SpecView> disabled) {
        List<String> ids = new ArrayList<>();
        for (Sku sku : skuList) {
            if (sku.getSpecs() == null) continue;
            for (SpecView spec : disabled) {
                if (find(sku.getSpecs(), spec) != null) {
                    ids.add(String.valueOf(sku.getSku_id()));
                    break;
                }
            }
        }
        return ids;
    }

    /** The spec keys not picked yet, in order. */
    public List<String> getFirstUnelectedAttributeNames() {
        List<String> names = new ArrayList<>();
        for (String key : specs.keySet()) if (!selected.containsKey(key)) names.add(key);
        return names;
    }

    /** The pictures of the values of the picture spec, one a value. */
    public ArrayList<String> getSkuPicUrl() {
        ArrayList<String> urls = new ArrayList<>();
        for (SpecView spec : picSpecs()) {
            String url = picUrlOf(spec);
            if (!TextUtils.isEmpty(url)) urls.add(url);
        }
        return urls;
    }

    /** The values of the picture spec that have a picture, in the order of getSkuPicUrl. */
    public ArrayList<String> getSkuPicSpec() {
        ArrayList<String> values = new ArrayList<>();
        for (SpecView spec : picSpecs()) {
            if (!TextUtils.isEmpty(picUrlOf(spec))) values.add(spec.getSpec_value());
        }
        return values;
    }

    private List<SpecView> picSpecs() {
        String key = picKey();
        List<SpecView> values = key == null ? null : specs.get(key);
        return values == null ? new ArrayList<SpecView>() : values;
    }

    /** The picture spec's key: the skus' pic_spec_key, else the first key; null without specs. */
    private String picKey() {
        for (Sku sku : skuList) {
            if (!TextUtils.isEmpty(sku.pic_spec_key)) return sku.pic_spec_key;
        }
        return specs.isEmpty() ? null : specs.keySet().iterator().next();
    }

    private String picUrlOf(SpecView spec) {
        for (Sku sku : skuList) {
            if (sku.getSpecs() != null && find(sku.getSpecs(), spec) != null && !TextUtils.isEmpty(sku.getThumb_url())) {
                return sku.getThumb_url();
            }
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static boolean same(SpecView a, SpecView b) {
        return TextUtils.equals(a.getSpec_key(), b.getSpec_key()) && TextUtils.equals(a.getSpec_value(), b.getSpec_value());
    }

    private static SpecView find(List<SpecView> list, SpecView spec) {
        if (list == null || spec == null) return null;
        for (SpecView item : list) if (same(item, spec)) return item;
        return null;
    }

    /** A sku can be picked when it is on sale and in stock. */
    public static boolean isEnableClickSku(Sku sku) {
        return sku != null && sku.isIs_onsale() && sku.getQuantity() > 0;
    }

    /** Goods with one sku need no choice. */
    public static boolean isNoNeedSelectionSku(List<Sku> skus) {
        return skus != null && skus.size() == 1;
    }

    public static boolean hasEnableClickSku(List<Sku> skus) {
        if (skus == null) return false;
        for (Sku sku : skus) if (isEnableClickSku(sku)) return true;
        return false;
    }

    /** The values of the spec keys that have one value only: picked for the user at once. */
    public static List<SpecView> getSingleSpecViews(List<Sku> skus) {
        Map<String, List<SpecView>> values = new LinkedHashMap<>();
        if (skus != null) {
            for (Sku sku : skus) {
                if (sku.getSpecs() == null) continue;
                for (SpecView spec : sku.getSpecs()) {
                    List<SpecView> list = values.get(spec.getSpec_key());
                    if (list == null) values.put(spec.getSpec_key(), list = new ArrayList<>());
                    if (find(list, spec) == null) list.add(spec);
                }
            }
        }
        List<SpecView> single = new ArrayList<>();
        for (List<SpecView> list : values.values()) if (list.size() == 1) single.add(list.get(0));
        return single;
    }

    /** "请选择 " and the spec keys of the sku that are not among the picked values. */
    public static String getUnSelectedSpec(Sku sku, List<SpecView> selectedSpecs) {
        if (sku == null || sku.getSpecs() == null) return null;
        StringBuilder builder = new StringBuilder();
        for (SpecView spec : sku.getSpecs()) {
            boolean picked = false;
            for (SpecView s : selectedSpecs) {
                if (TextUtils.equals(s.getSpec_key(), spec.getSpec_key())) picked = true;
            }
            if (!picked) builder.append(builder.length() == 0 ? "" : " ").append(spec.getSpec_key());
        }
        return builder.length() == 0 ? null : "请选择 " + builder;
    }

    /** The sku's values joined by spaces. */
    public static String makeSkuInfo(Sku sku) {
        if (sku == null || sku.getSpecs() == null) return null;
        StringBuilder builder = new StringBuilder();
        for (SpecView spec : sku.getSpecs()) {
            if (builder.length() > 0) builder.append(" ");
            builder.append(spec.getSpec_value());
        }
        return builder.toString();
    }

    /** The sku with the given id when it can be picked, else null. */
    public static Sku hasSaleOfSku(List<Sku> skus, long skuId) {
        if (skus == null) return null;
        for (Sku sku : skus) {
            if (sku.getSku_id() == skuId && isEnableClickSku(sku)) return sku;
        }
        return null;
    }
}
