/*
 * Builds and drives a quick-link section without subclassing View: it inflates
 * common_item_list_quick_link, binds four fields with ButterKnife and sets up a vertical list of
 * link rows. updateView hides the section for null data; otherwise it loads the icon and
 * background, sets the title and replaces the adapter's rows. Binding a row reports an impression
 * to the ReportPage and ties exposure tracking to the row view; detaching a row notifies
 * ExposureReporter. posid is shared state: updateView sets it, and row binding and clicks read it,
 * so rows bound earlier carry the previous value.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.solrato.base.view.RatioImageView;
import com.report.AppIdResolver;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;
import com.obvelia.base.recyclerview.CommonAdapter;
import com.obvelia.base.recyclerview.MultiItemTypeAdapter;
import com.obvelia.base.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷视图
 */

public class QuickLinkViewAndController implements ViewProvider {
    /**
     * Root of the inflated layout; the annotated fields below are filled from it by
     * ButterKnife.bind in the constructor.
     */
    View view;
    @BindView(R2.id.title_icon)
    public ImageView titleIcon;
    @BindView(R2.id.title_text)
    public TextView titleText;
    @BindView(R2.id.listView)
    public RecyclerView listView;
    @BindView(R2.id.bg_img)
    public RatioImageView bgImg;

    /**
     * The adapter owns the backing list; updateView edits that list in place instead of replacing
     * the adapter.
     */
    private CommonAdapter<ChannelGoodsListResponse.QuickLinkItem> adapter;
    private ReportPage page;
    private Context context;
    private String posid;

    public QuickLinkViewAndController(Context context, ReportPage page) {
        this.page = page;
        this.context = context;
        // With a null parent, the root's layout_ attributes do not become layout params at this
        // point; they come from whatever container adds the view later.
        view = LayoutInflater.from(context).inflate(R.layout.common_item_list_quick_link, null);
        view.setTag(R.id.tag_staggered, 1);
        // Binding must come before initView, which dereferences listView.
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public View getView() {
        return view;
    }

    public void updateView(ChannelGoodsListResponse.QuickLink quickLink, String posid) {
        this.posid = posid;
        // A null section only hides the view; the rows from an earlier call stay in the adapter.
        if (quickLink == null) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
            // Clearing the old bitmap first stops a previous image showing while the new one
            // loads; 0 is passed as the placeholder.
            this.titleIcon.setImageBitmap(null);
            ImageLoader2.getInstance().loadImageWithPlaceholder(quickLink.icon, titleIcon, 0);
            this.bgImg.setImageBitmap(null);
            ImageLoader2.getInstance().loadImageWithPlaceholder(quickLink.background, bgImg, 0);
            this.titleText.setText(quickLink.title);
            // The adapter's own list is cleared and refilled, so a null links field leaves the
            // section with no rows.
            List<ChannelGoodsListResponse.QuickLinkItem> datas = adapter.getDatas();
            datas.clear();
            if (quickLink.links != null)
                datas.addAll(quickLink.links);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // The adapter starts with an empty list, and each row uses
        // common_item_list_quick_link_item.
        adapter = new CommonAdapter<ChannelGoodsListResponse.QuickLinkItem>(context, R.layout.common_item_list_quick_link_item, new ArrayList<ChannelGoodsListResponse.QuickLinkItem>()) {
            @Override
            protected void convert(com.obvelia.base.recyclerview.ViewHolder viewHolder, ChannelGoodsListResponse.QuickLinkItem item, int position) {
                ImageView imgView = viewHolder.getView(R.id.img);
                // Rows are recycled, so the previous row's image is cleared before the new load
                // starts.
                imgView.setImageBitmap(null);
                ImageLoader2.getInstance().loadImageWithPlaceholder(item.icon, imgView, 0);
                viewHolder.setText(R.id.text, item.text);
                if (page != null) {
                    // The link is passed through AppIdResolver.resolve twice, and the result is
                    // the resource id of the impression, paired with the current posid.
                    String res = AppIdResolver.resolve(AppIdResolver.resolve(item.link));
                    ResImp resImp = new ResImp(posid, res, null);
                    // This runs on every bind, so a row scrolled out and back is reported again.
                    page.reportResImp(resImp);
                    ExposureReporter.bind(resImp, viewHolder.itemView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull final com.obvelia.base.recyclerview.ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                // Lets ExposureReporter handle the row leaving the window; unlike the reporting in
                // convert, it runs even when page is null.
                ExposureReporter.onDetach(holder.itemView, page);
            }
        };
        // 15 dp is converted to pixels once and reused for every row offset.
        final int space = DisplayUtils.dpToPxApp(15.0F);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                // Only the first row gets no top gap; for three rows the top offsets are 0, space,
                // space.
                int topSpace = position == 0 ? 0 : space;
                outRect.set(0, topSpace, 0, 0);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Opens the clicked row's link with the page and posid; any exception here is
                    // printed and not rethrown.
                    ClickEventBuilder.create(adapter.getDatas().get(position).link).setPage(page).setPosId(posid).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        listView.setAdapter(adapter);
    }

}
