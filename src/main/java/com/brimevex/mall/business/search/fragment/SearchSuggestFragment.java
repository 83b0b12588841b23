/*
 * Shows search suggestions as a vertical list, highlighting the typed input inside each suggestion
 * and adding tag chips that extend the suggestion into a longer query. The host pushes results
 * through update, which refills the list the adapter was built over; convert then renders each row
 * and reports exposure for the row and for each of its tags. Row clicks and tag clicks both report
 * a click event and then pass the chosen keyword to the host, and the search only runs when the
 * host is a SearchActivity.
 */
package com.brimevex.mall.business.search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.entity.SuggestWordEntity;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.view.MTFlowLayout;
import com.brimevex.mall.view.recyclerview.MTDividerItemDecoration;
import com.report.AppIdResolver;
import com.report.ExposureReporter;
import com.report.PageInfo;
import com.report.ReportActivity;
import com.report.ReportPage;
import com.report.ResImp;
import com.obvelia.base.BaseFragment;
import com.obvelia.base.recyclerview.CommonAdapter;
import com.obvelia.base.recyclerview.MultiItemTypeAdapter;
import com.obvelia.base.recyclerview.ViewHolder;

import java.util.ArrayList;

public class SearchSuggestFragment extends BaseFragment {
    @BindView(R.id.search_recycerView)
    RecyclerView mRecyclerView;
    private static final String TAG = "SearchSuggestFragment";
    private CommonAdapter<SuggestWordEntity.Hit> mAdapter;
    /**
     * Passed to the adapter in initView and refilled in place by update; this class never
     * reassigns it.
     */
    private ArrayList<SuggestWordEntity.Hit> mData = new ArrayList<>();
    /**
     * Last input given to update; convert uses it to find the highlight and onItemClick reports
     * it.
     */
    String input;
    /**
     * One builder and one span are shared by every row; convert clears and refills the builder
     * before each use.
     */
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff8e8e8e);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so both values are in place while the base fragment creates
        // itself.
        setContentLayoutId(R.layout.fragment_search_suggest);
        butterKnifeBind = true;
        super.onCreate(savedInstanceState);
    }

    private void search(String keyword,String posId) {
        // Only a SearchActivity host can run the search; the last argument 1 is passed through as
        // is.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).search(keyword, posId, 1);
        }
    }

    public void update(SuggestWordEntity data, String input) {
        // Stored before the checks so later binds highlight the newest input even when no hits
        // arrive.
        this.input = input;
        if (mData == null) {
            return;
        }
        // Null data or empty hits leave the list empty, which clears the shown suggestions.
        mData.clear();
        if (data != null && !CollectionUtils.isEmpty(data.hits)) {
            mData.addAll(data.hits);
        }
        // Null until initView runs; the adapter created there starts from the list filled here.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<SuggestWordEntity.Hit>(getContext(),
                R.layout.search_suggest_item, mData) {

            @Override
            protected void convert(ViewHolder holder, final SuggestWordEntity.Hit hit, final int position) {
                // Rows are recycled, so an empty suggestion must clear the text and old tag chips
                // itself.
                if (TextUtils.isEmpty(hit.prod)) {
                    holder.setText(R.id.search_sug, "");
                    MTFlowLayout emptyTagLayout = holder.getView(R.id.sug_tag_layout);
                    emptyTagLayout.removeAllViews();
                    return;
                }
                int keyIndex = -1;
                // Only the first occurrence is highlighted: prod "red apple" with input "apple"
                // gives keyIndex 4 and colours characters 4 to 9, end exclusive.
                if (!TextUtils.isEmpty(input)) {
                    keyIndex = hit.prod.indexOf(input);
                }
                if (keyIndex > -1) {
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(hit.prod);
                    spannableStringBuilder.setSpan(foregroundColorSpan, keyIndex, keyIndex + input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.search_sug)).setText(spannableStringBuilder);
                } else {
                    holder.setText(R.id.search_sug, hit.prod);
                }
                MTFlowLayout flowLayout = holder.getView(R.id.sug_tag_layout);
                // Cleared first because a recycled row still holds the chips of the suggestion it
                // showed before.
                flowLayout.removeAllViews();
                if (!CollectionUtils.isEmpty(hit.tags)) {
                    TextView tagView;
                    String posId;
                    for (int i = 0; i < hit.tags.size(); i++) {
                        final SuggestWordEntity.Tag tag = hit.tags.get(i);
                        tagView = (TextView) View.inflate(view.getContext(), R.layout.item_sugtag, null);
                        final String tagStr = tag.tag;
                        if (!TextUtils.isEmpty(tagStr)) {
                            // Tags longer than four characters show their first three plus "...",
                            // so "abcdef" becomes "abc..."; an empty tag keeps the inflated
                            // layout's own text.
                            tagView.setText(tagStr.length() > 4 ? tagStr.substring(0, 3) + "..." : tagStr);
                        }
                        // Both counts are 1-based: the first tag of the first row gives
                        // "search.suggest.1tag.1".
                        posId = "search.suggest." + (position + 1) + "tag." + (i + 1);
                        // Each tag is reported as an impression every time its row is bound.
                        if (activity != null && activity instanceof ReportActivity) {
                            ResImp tagImp = new ResImp();
                            tagImp.resId = tagStr;
                            tagImp.posId = posId;
                            ((ReportActivity) activity).reportResImp(tagImp);
                        }
                        // Copied into an effectively final local because posId is reassigned on
                        // each loop pass and the listener captures it.
                        final String finalPosId = posId;
                        tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String keyword = hit.prod;
                                // pos 0 puts the tag in front and pos 1 after it: prod "phone"
                                // with tag "case" and pos 1 searches "phonecase"; any other pos
                                // searches prod alone.
                                if (tag.pos == 0) {
                                    keyword = tag.tag + keyword;
                                } else if (tag.pos == 1) {
                                    keyword += tag.tag;
                                }
                                search(keyword, finalPosId);
                                if (activity != null && activity instanceof ReportPage) {
                                    ReportDataUtils.reportClickEvent("search_suggest_tag_click"
                                            , "1", hit.prod + "." + tagStr, (ReportPage) activity, finalPosId, null);
                                }
                            }
                        });
                        flowLayout.addView(tagView);
                    }
                }
                // Row position 2 gives "search.suggest.3", the same id onItemClick builds for that
                // row.
                String sugPageId = "search.suggest." + (position + 1);
                ResImp resImp = new ResImp(sugPageId, hit.prod, "");
                if (getActivity() instanceof SearchActivity) {
                    // Adds goods_id only when the host maps this suggestion text to a non-empty
                    // goods id.
                    String goodsId = ((SearchActivity) getActivity()).getGoodsIdBy(hit.prod);
                    if (!TextUtils.isEmpty(goodsId)) {
                        resImp.put("goods_id", goodsId);
                    }
                }
                // Reported once per bind and also bound to the row view so ExposureReporter can
                // track it.
                if (getActivity() instanceof ReportActivity) {
                    ((ReportActivity) getActivity()).reportResImp(resImp);
                }
                if (holder.itemView != null) {
                    ExposureReporter.bindResImp(resImp, holder.itemView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
                // A detaching row view is bound to the page resolved from the current page info;
                // nothing is bound when getPageInfo returns null.
                super.onViewDetachedFromWindow(holder);
                PageInfo pageInfo = getPageInfo();
                if (pageInfo != null) {
                    ReportPage page = AppIdResolver.resolve(pageInfo.pageName, pageInfo.pageId);
                    ExposureReporter.bindPage(holder.itemView, page);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // -1 is RecyclerView's no-position value, given when the row is no longer in the
                // adapter.
                if (position == -1) {
                    return;
                }
                SuggestWordEntity.Hit hit = mAdapter.getDatas().get(position);
                String hitId = hit.prod;
                String posId = "search.suggest." + (position + 1);
                PageInfo info = getPageInfo();
                if (info != null) {
                    // Reports the input, how many suggestions are listed, the clicked text and its
                    // 1-based rank; the search still runs when there is no page info.
                    ReportDataUtils.reportSuggestClick(input, String.valueOf(mAdapter.getDatas().size()),
                            hitId, String.valueOf(position + 1), info);
                }
                search(hitId, posId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 1dp divider between rows, inset 15dp from each side.
        MTDividerItemDecoration mtDividerItemDecoration = new MTDividerItemDecoration(
                LinearLayoutManager.VERTICAL
                , DisplayUtils.dpToPxApp(1.0F)
                , 0xfff6f6f6);
        mtDividerItemDecoration.setLeftMargin(DisplayUtils.dpToPxApp(15.0F));
        mtDividerItemDecoration.setRightMargin(DisplayUtils.dpToPxApp(15.0F));
        mRecyclerView.addItemDecoration(mtDividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }
}
