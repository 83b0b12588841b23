/*
 * Renders service promise rows. Each ServicePromise supplies a title from its type, a description,
 * an optional icon, and a more link that shows only when the promise carries one. setPromises
 * replaces the list and redraws all rows. A click on the more text runs ClickEventBuilder with
 * whatever reporter the adapter holds at the moment of the click.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.ServicePromise;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ViewInflater;
import com.report.ReportPage;

import java.util.List;

public class ServicePromisesViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServicePromise> promises;
    private Context context;
    private ReportPage reporter;

    public ServicePromisesViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every visible row; passing null empties the list.
     */
    public void setPromises(List<ServicePromise> promises) {
        this.promises = promises;
        notifyDataSetChanged();
    }

    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = ViewInflater.inflate(R.layout.service_promise_view_item, parent);
        return new ServicePromisesHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list binds nothing; getItemCount is 0 in that case anyway.
        if (promises != null) {
            ServicePromisesHolder vh = (ServicePromisesHolder) holder;
            ServicePromise item = promises.get(position);
            vh.title.setText(item.getType());
            vh.msg.setText(item.getDesc());
            final String link = item.link;
            // The more text and its icon both follow the link, so a row without a link shows
            // neither.
            if (!TextUtils.isEmpty(link)) {
                vh.moreView.setVisibility(View.VISIBLE);
                vh.moreIconView.setVisibility(View.VISIBLE);
            } else {
                vh.moreView.setVisibility(View.GONE);
                vh.moreIconView.setVisibility(View.GONE);
            }

            // An empty icon hides the image view with GONE, so a recycled row does not keep
            // showing the previous item's icon.
            if (!TextUtils.isEmpty(item.icon)) {
                vh.vipView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(item.icon, vh.vipView);
            } else {
                vh.vipView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a recycled holder always opens the link of
            // its current item, captured here as the final local link.
            vh.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without a link also get a listener, so this check makes their clicks do
                    // nothing.
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }

                    ClickEventBuilder.from(link).setReporter(reporter).execute();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return promises == null ? 0 : promises.size();
    }

    /**
     * ButterKnife fills these five fields through
     * ServicePromisesViewAdapter$ServicePromisesHolder_ViewBinding when the holder is created.
     */
    class ServicePromisesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.msg)
        TextView msg;
        @BindView(R.id.check_more_tv)
        TextView moreView;
        @BindView(R.id.more_icon)
        ImageView moreIconView;
        @BindView(R.id.vip_iv)
        ImageView vipView;

        public ServicePromisesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
