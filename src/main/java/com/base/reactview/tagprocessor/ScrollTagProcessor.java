/*
 * Fills the RecyclerView of a horizontal scroll view from the bean's items. Every update installs
 * a new adapter whose rows are ReactViews, then replaces all item decorations with one that adds
 * the spacing. View types come from each item's hash code, and a row already showing the same bean
 * instance is not rebuilt.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.view.InnerHScrollView;

import java.util.List;

public class ScrollTagProcessor implements TagProcessor<InnerHScrollView> {
    @Override
    public InnerHScrollView generateView(@NonNull ReactView parent, @NonNull Context context, @NonNull ReactBean parsedReactBean) {
        // Uses the parent's context rather than the context argument.
        return new InnerHScrollView(parent.getContext());
    }

    @Override
    public void updateView(@NonNull InnerHScrollView returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        InnerHScrollView view = returnTypeView;
        RecyclerView recyclerView = view.getRecyclerView();
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            List<ReactBean> items;

            // Lets the anonymous adapter receive its list inline. It stores the reference as
            // given.
            public RecyclerView.Adapter setItems(List<ReactBean> items) {
                this.items = items;
                return this;
            }

            @Override
            public int getItemViewType(int position) {
                // Beans with equal hash codes share a view type, so their holders can be recycled
                // for each other. Distinct hashes get separate pools.
                return items == null ? 0 : items.get(position).hashCode();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ReactView itemView = new ReactView(parent.getContext());
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder.itemView instanceof ReactView) {
                    ReactBean parsedReactBeanItem = ReactView.getParsedReactBean(holder.itemView);
                    ReactBean reactBeanNew = items.get(position);
                    // This is an identity check: a holder whose view still shows this exact bean
                    // object is not updated again.
                    if (parsedReactBeanItem != reactBeanNew) {
                        ((ReactView) holder.itemView).update(reactBeanNew);
                    }
                }
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }
        }.setItems(parsedReactBean.items));
        int space = parent.calcValue(parsedReactBean.interSpace);

        // The count is read once, then index 0 is removed that many times, because each removal
        // shifts the remaining decorations down.
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        for (int i = 0; i < itemDecorationCount; i++) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (space > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    // Only the first item gets a left gap, and every item gets a right gap. With
                    // space 8 and three items, there are 8 px before, between each pair and after.
                    if (itemPosition == 0) {
                        outRect.left = space;
                    }
                    outRect.right = space;
                }
            });
        }
    }
}
