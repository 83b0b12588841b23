/*
 * Renders classify tags as rows where at most one position is drawn as selected, tracked in
 * selectSpars by position. setInitSelectSpars rewrites the whole map and refreshes; convert reads
 * it to choose background and text colour and registers the row container as a child-click target.
 */
package com.brimevex.mall.business.search.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.SearchResponse;

import java.util.List;

public class SearchSortClassifyAdapter extends BaseQuickAdapter<SearchResponse.ClassifyTagCat, BaseViewHolder> {

  private List<SearchSortClassifyAdapter> mTags;
  /**
   * Maps position to selected flag; a position missing from the map reads as false.
   */
  private SparseBooleanArray selectSpars = new SparseBooleanArray();

  public SearchSortClassifyAdapter(int layoutResId, @Nullable List data) {
    super(layoutResId, data);
    // Same list object as the adapter data, so its size is the item count used below.
    mTags = data;
    setInitSelectSpars(0);
  }

  @Override
  protected void convert(BaseViewHolder helper, SearchResponse.ClassifyTagCat item) {
    TextView classifyNameTv = helper.getView(R.id.classify_tag_name_tv);
    RelativeLayout classifyNameLl = helper.getView(R.id.classify_tag_name_ll);

    classifyNameTv.setText(item.title);
    helper.addOnClickListener(R.id.classify_tag_name_ll);
    // Looks up by adapter position, matching the keys setInitSelectSpars writes.
    if (selectSpars.get(helper.getAdapterPosition())) {
      classifyNameLl.setBackgroundResource(R.drawable.sort_classify_checked_bg);
      classifyNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
    } else {
      classifyNameLl.setBackgroundResource(R.drawable.sort_classify_normal_bg);
      classifyNameTv.setTextColor(mContext.getResources().getColor(R.color.c_202020));
    }
  }


  /**
   * For example, 3 tags with initPosition 1 store {0:false, 1:true, 2:false}; an out-of-range
   * position leaves every tag unselected. Null or empty data writes nothing but still refreshes.
   */
  public void setInitSelectSpars(int initPosition) {
    if (!CollectionUtils.isEmpty(mTags)) {
      int size = mTags.size();
      for (int i = 0; i < size; i++) {
        if (i == initPosition) {
          selectSpars.put(i, true);
        } else {
          selectSpars.put(i, false);
        }
      }
    }
    notifyDataSetChanged();
  }
}
