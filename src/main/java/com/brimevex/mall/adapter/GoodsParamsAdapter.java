/*
 * Lists goods specification key/value pairs in a RecyclerView, one row per GoodsDescSpec in the
 * order given. setSpecs replaces the list and redraws every row. Until it is called, or when it is
 * given null, the count is zero.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.goods.entity.GoodsDescSpec;
import com.brimevex.mall.utils.ViewInflater;

import com.report.ReportPage;

import java.util.List;

public class GoodsParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsDescSpec> specs;
    private ReportPage reporter;

    public GoodsParamsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so changes made to that list later only show after
     * another setSpecs call or a notify call.
     */
    public void setSpecs(List<GoodsDescSpec> specs) {
        this.specs = specs;
        this.notifyDataSetChanged();
    }

    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(R.layout.goods_params_item, parent);
        return new GoodsParamsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (specs != null) {
            GoodsParamsHolder paramsHolder = (GoodsParamsHolder) holder;
            // Key and value are copied straight into the two text views of the row.
            GoodsDescSpec descSpec = specs.get(position);
            paramsHolder.paramsKeyView.setText(descSpec.getKey());
            paramsHolder.paramsValueView.setText(descSpec.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // Null specs gives zero rows, so onBindViewHolder is not reached with a null list.
        return specs == null ? 0 : specs.size();
    }

    class GoodsParamsHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.params_key_tv)
        TextView paramsKeyView;
        @BindView(R2.id.params_value_tv)
        TextView paramsValueView;
        @BindView(R2.id.params_item_bottom_line)
        View lineView;

        public GoodsParamsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
