/*
 * Renders a "scroll" tag as a horizontal list backed by a RecyclerView. updateView reads the
 * host's report page, posid and tdata once, installs a new adapter whose item views are child
 * ReactViews, and replaces the list's spacing decoration. Each bind gives the child a 1-based
 * posid and reports its impressions. Each detach tells the exposure reporter that the view left
 * the window.
 */
package com.obvelia.base.view.react;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.base.reactview.ReactBean;
import com.base.reactview.tagprocessor.TagProcessor;
import com.base.reactview.view.InnerHScrollView;
import com.report.ExposureReporter;
import com.report.ReportPage;

import java.util.List;

public class MTScrollTagProcessor implements TagProcessor<InnerHScrollView> {
    @Override
    public InnerHScrollView generateView(@NonNull com.base.reactview.ReactView view, Context context, @NonNull ReactBean reactBean) {
        // The view is built from the host view's context, not from the context argument.
        return new InnerHScrollView(view.getContext());
    }

    @Override
    public void updateView(@NonNull InnerHScrollView innerHScrollView, com.base.reactview.ReactView view, @NonNull ReactBean reactBean) {
        RecyclerView recyclerView = innerHScrollView.getRecyclerView();
        ReportPage page = null;
        String posid = "";
        String tdata = null;
        if (view instanceof com.obvelia.base.view.react.ReactView) {
            page = ((com.obvelia.base.view.react.ReactView) view).getPage();
            posid = ((com.obvelia.base.view.react.ReactView) view).getPosid();
            tdata = ((com.obvelia.base.view.react.ReactView) view).getTdata();
        }
        // These are effectively final copies, so the anonymous adapter and its callbacks can
        // capture them.
        ReportPage finalPage = page;
        String finalPosid = posid;
        String finalTdata = tdata;
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            List<ReactBean> items;

            @Override
            public int getItemViewType(int position) {
                // Each item's hashCode is its view type, so a holder is reused only for items with
                // equal hash codes; with no items the type is 0.
                return items == null ? 0 : items.get(position).hashCode();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                com.obvelia.base.view.react.ReactView reactView = new com.obvelia.base.view.react.ReactView(parent.getContext());
                // Only the page is set when the view is created; posid and tdata depend on the
                // position and are set in onBindViewHolder.
                reactView.setPage(finalPage);
                return new RecyclerView.ViewHolder(reactView) {
                };
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                ExposureReporter.reportDetached(holder.itemView, finalPage);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder.itemView instanceof com.obvelia.base.view.react.ReactView) {
                    // The suffix is 1-based: host posid "7" and position 0 give "7.1".
                    String posid = finalPosid + "." + (position + 1);
                    ((com.obvelia.base.view.react.ReactView) holder.itemView).setPosid(posid);
                    ((com.obvelia.base.view.react.ReactView) holder.itemView).setTdata(finalTdata);
                    ReactBean reactItemBean = items.get(position);
                    ((com.obvelia.base.view.react.ReactView) holder.itemView).update(reactItemBean);
                    // This runs on every bind, not only the first, so an item that is bound again
                    // is reported again.
                    ReactReportUtil.reportReactImp(posid, finalTdata, finalPage, (com.obvelia.base.view.react.ReactView) holder.itemView, reactItemBean);
                }
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            // Returns the adapter itself so it can be created and filled inside the setAdapter
            // call.
            public RecyclerView.Adapter setItems(List<ReactBean> items) {
                this.items = items;
                return this;
            }
        }.setItems(reactBean.items));
        int space = view.calcValue(reactBean.interSpace);
        // Removing index 0 once per existing decoration clears them all, because the remaining
        // ones shift down after each removal.
        int decorationCount = recyclerView.getItemDecorationCount();
        for (int i = 0; i < decorationCount; i++) {
            recyclerView.removeItemDecorationAt(0);
        }
        // With a space of 0 or less no decoration is added, so the items sit flush.
        if (space > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
                    super.getItemOffsets(outRect, position, parent);
                    // The first item gets the space on both sides and every other item only on its
                    // right. With space 8, each gap and both ends are 8 wide.
                    if (position == 0) {
                        outRect.left = space;
                    }
                    outRect.right = space;
                }
            });
        }
    }
}
