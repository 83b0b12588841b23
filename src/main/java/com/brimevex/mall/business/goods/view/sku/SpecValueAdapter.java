/*
 * Binds SpecItem rows and draws each in one of four display states (disabled, unselected,
 * selected, covered), stored per adapter position in a SparseIntArray. Callers change a state by
 * matching an item's specText through setUnSelected, setInitSelectSpars or setUnableClick, or set
 * every position at once with clearSelectedStaus. Each change calls notifyItemChanged, so convert
 * redraws that row from the stored state. hasSelected and getSelectedPosition read the same map
 * back.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader2;

import java.util.List;

public class SpecValueAdapter extends BaseQuickAdapter<SpecItem, BaseViewHolder> {
    /**
     * Maps adapter position to display state. SparseIntArray.get returns 0 for a missing key,
     * which equals UNABLE_SELECT_TYPE, so a position that was never given a state draws as
     * disabled. Entries are keyed by index rather than by item, and setNewData leaves them in
     * place.
     */
    private SparseIntArray selectIntSpars = new SparseIntArray();

    private final int UNABLE_SELECT_TYPE = 0;

    private final int UN_SELECT_TYPE = 1;

    private final int SELECT_TYPE = 2;

    private final int SELL_OUT_TYPE = 3;

    public SpecValueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setNewData(@Nullable List<SpecItem> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecItem model) {
        holder.addOnClickListener(R.id.spec_change_big_iv);
        ImageView changeIv = holder.getView(R.id.spec_change_big_iv);
        TextView spec_txt = holder.getView(R.id.spec_txt);
        ImageView spec_img = holder.getView(R.id.spec_img);
        // Gives the image view a newly generated id on every bind, replacing the id it had from
        // the layout.
        spec_img.setId(ViewUtils.generateViewId());
        ImageLoader2.getInstance().loadImageWithoutTransform(model.specUrl, spec_img);
        spec_txt.setText(model.specText);
        // The enabled, uncovered look is restored first because holders are recycled. Only the
        // branches below switch parts back to hidden, disabled or covered.
        changeIv.setVisibility(View.VISIBLE);
        holder.itemView.setEnabled(true);
        holder.getView(R.id.spec_cover_view).setVisibility(View.GONE);

        // Keys the lookup by the holder's current adapter position, the same index the setters
        // below write.
        int selectStatus = selectIntSpars.get(holder.getAdapterPosition());
        if (selectStatus == SELECT_TYPE) {
            holder.getView(R.id.root_view).setBackgroundResource(R.drawable.bg_big_pic_selected);
            spec_txt.setTextColor(mContext.getResources().getColor(R.color.c_ff0e48));
        } else if (selectStatus == UN_SELECT_TYPE) {
            holder.getView(R.id.root_view).setBackgroundResource(R.drawable.bg_big_pic_sku);
            spec_txt.setTextColor(mContext.getResources().getColor(R.color.c_202020));
        } else if (selectStatus == SELL_OUT_TYPE) {
            holder.getView(R.id.root_view).setBackgroundResource(R.drawable.bg_big_pic_sku);
            spec_txt.setTextColor(mContext.getResources().getColor(R.color.c_202020));
            holder.getView(R.id.spec_cover_view).setVisibility(View.VISIBLE);
        } else {
            changeIv.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
            holder.getView(R.id.root_view).setBackgroundResource(R.drawable.bg_big_pic_sku);
            spec_txt.setTextColor(mContext.getResources().getColor(R.color.c_202020));
            holder.getView(R.id.spec_cover_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks only the first item whose specText equals the argument. Later items with the same text
     * keep their state, and text that matches no item changes nothing.
     */
    public void setUnSelected(String specText) {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).specText.equals(specText)) {
                selectIntSpars.put(i, UN_SELECT_TYPE);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Same first-match rule as setUnSelected, but stores SELECT_TYPE. Other rows that are already
     * selected stay selected.
     */
    public void setInitSelectSpars(String specText) {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).specText.equals(specText)) {
                selectIntSpars.put(i, SELECT_TYPE);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setUnableClick(String specText) {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).specText.equals(specText)) {
                selectIntSpars.put(i, UNABLE_SELECT_TYPE);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clearSelectedStaus() {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            // Every position gets SELL_OUT_TYPE, so all rows draw covered but stay enabled, and
            // any selection is lost.
            selectIntSpars.put(i, SELL_OUT_TYPE);
            notifyItemChanged(i);
        }
    }

    public boolean hasSelected() {
        // An empty map means no state was ever stored, so nothing can be selected.
        if (selectIntSpars.size() == 0) {
            return false;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (selectIntSpars.get(i) == SELECT_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowest position in SELECT_TYPE, or -1 if there is none. When several rows are
     * selected, only the first is reported.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            if (selectIntSpars.get(i) == SELECT_TYPE) {
                return i;
            }
        }
        return -1;
    }
}
