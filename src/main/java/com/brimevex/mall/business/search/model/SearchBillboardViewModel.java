/*
 * Wraps one billboard entry and its rank for data binding, turning it into display strings with
 * empty or "0" defaults when the entry is null. The title starts as the plain word, and
 * changeTitle swaps in a new span and notifies the binding through BindingIds.titleId.
 */
package com.brimevex.mall.business.search.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.solrato.lib.res.BindingIds;

public class SearchBillboardViewModel extends BaseObservable {

    private SpannableString span;
    private final SearchBillboardEntity data;
    private final int rank;

    public SearchBillboardViewModel(int position, SearchBillboardEntity data) {
        this.rank = position;
        this.data = data;
        span = new SpannableString(data == null ? "" : data.getWord());
    }

    @Bindable
    public SpannableString getTitle() {
        return span;
    }

    public String getWord() {
        return data == null ? "" : data.getWord();
    }

    public void changeTitle(SpannableString span) {
        this.span = span;
        notifyPropertyChanged(BindingIds.titleId);
    }

    public int getRank() {
        return rank;
    }

    /**
     * Rank is 0-based, so rank 0 shows "1".
     */
    public String getRankStr() {
        return (rank + 1) + "";
    }

    public String getHotCount() {
        return data == null ? "0" : data.getValue() + "";
    }

    public String getRightLabel() {
        return data == null ? "" : data.getTag();
    }

    public String getImageUrl() {
        return data == null ? "" : data.getImage();
    }

    /**
     * The left image shows only for ranks 0 to 2, the first three entries, and only when an image
     * is set.
     */
    public boolean isLeftImageShow() {
        return data != null && !TextUtils.isEmpty(data.getImage()) && rank <= 2;
    }
}
