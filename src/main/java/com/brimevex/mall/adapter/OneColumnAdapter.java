/*
 * Shows every row with the same one_column_item layout and a OneColumnHolder whose fields
 * ButterKnife fills when the holder is created. The row count follows the items list.
 */
package com.brimevex.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.view.RoundImageView;

import java.util.List;

 public class OneColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     private List<Object> items;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(R.layout.one_column_item, parent);
        return new OneColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items == null ?  0 : items.size();
    }

    static class OneColumnHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.one_column_icon)
        ImageView mOneColumnIcon;
        @BindView(R.id.one_column_text)
        TextView mOneColumnText;
        @BindView(R.id.one_column_price)
        TextView mOneColumnPrice;
        @BindView(R.id.one_column_num)
        TextView mOneColumnNum;
        @BindView(R.id.spelling_list_btn)
        Button mSpellListBtn;
        @BindView(R.id.one_column_round_image_one)
        RoundImageView mOneColumnRoundImageOne;
        @BindView(R.id.one_column_round_image_two)
        RoundImageView mOneColumnRoundImageTwo;

        /**
         * ButterKnife.bind fills the seven annotated fields through
         * OneColumnAdapter$OneColumnHolder_ViewBinding.
         */
        public OneColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
