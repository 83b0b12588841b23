/*
 * Picks one of three row layouts for a list of mixed entity objects. getItemViewType maps
 * HomeNewHeaderEntity to 1, HomeNewTitleEntity to 2 and HomeNewListEntity to 3. onCreateViewHolder
 * turns those same numbers into a header, title or two-column holder inflated from the matching
 * layout. getItemCount reports the size of items, or 0 when the list is null or empty.
 */
package com.brimevex.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.HomeNewHeaderEntity;
import com.brimevex.mall.entity.HomeNewListEntity;
import com.brimevex.mall.entity.HomeNewTitleEntity;
import com.brimevex.mall.utils.ViewInflater;

import java.util.List;

public class NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // These case numbers must match the values returned by getItemViewType.
        switch (viewType) {
            case 1:
                View headLayout = ViewInflater.inflate(R.layout.home_new_header, parent);
                holder = new HomeNewHeaderHolder(headLayout);
                break;
            case 2:
                View titleLayout = ViewInflater.inflate(R.layout.home_new_title, parent);
                holder = new HomeNewTitleHolder(titleLayout);
                break;
            case 3:
                View twoColumLayout = ViewInflater.inflate(R.layout.two_column_item, parent);
                holder = new TwoColumnHolder(twoColumLayout);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list, or a position past the end, falls back to type 0 without reading
        // items.
        if (items != null && items.size() > 0 && position < items.size()) {
            Object object = items.get(position);
            if (object instanceof HomeNewHeaderEntity) {
                return 1;
            } else if (object instanceof HomeNewTitleEntity) {
                return 2;
            } else if (object instanceof HomeNewListEntity) {
                return 3;
            }

            // Objects of any other class also get type 0; for example, a String at position 0
            // yields 0.
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    /**
     * The header and title holders keep only the item view and bind no child fields.
     */
    static class HomeNewHeaderHolder extends RecyclerView.ViewHolder {

        public HomeNewHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class HomeNewTitleHolder extends RecyclerView.ViewHolder {

        public HomeNewTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind fills these annotated fields through
     * NewAdapter$TwoColumnHolder_ViewBinding, so each id must exist in the inflated
     * two_column_item layout.
     */
    static class TwoColumnHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.two_column_icon)
        ImageView mTwoColumnIcon;
        @BindView(R.id.two_column_text)
        TextView mTwoColumnText;
        @BindView(R.id.two_column_price)
        TextView mTwoColumnPrice;
        @BindView(R.id.one_column_num)
        TextView mTwoColumnNum;

        public TwoColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
