package com.brimevex.mall.business.search.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.AppResources;
import com.brimevex.mall.entity.response.SearchResponse;

import java.util.List;

/**
 * Single selection: selectSpars marks at most one position true, starting with position 0.
 */
public class SearchSortClassifyAdapter extends BaseQuickAdapter<SearchResponse.ClassifyTagCat, BaseViewHolder> {

  private List<SearchSortClassifyAdapter> mTags;
  private SparseBooleanArray selectSpars = new SparseBooleanArray();

  public SearchSortClassifyAdapter(int layoutResId, @Nullable List data) {
    super(layoutResId, data);
    mTags = data;
    setInitSelectSpars(0);
  }

  @Override
  protected void convert(BaseViewHolder helper, SearchResponse.ClassifyTagCat item) {
    TextView classifyNameTv = helper.getView(AppResources.IdRes2.classify_tag_name_tv);
    RelativeLayout classifyNameLl = helper.getView(AppResources.IdRes2.classify_tag_name_ll);

    classifyNameTv.setText(item.title);
    helper.addOnClickListener(AppResources.IdRes2.classify_tag_name_ll);
    // Selection is keyed by adapter position. Inserting or removing items without calling
    // setInitSelectSpars shifts which item looks selected.
    if (selectSpars.get(helper.getAdapterPosition())) {
      classifyNameLl.setBackgroundResource(AppResources.Drawable.sort_classify_checked_bg);
      classifyNameTv.setTextColor(mContext.getResources().getColor(AppResources.Color.white));
    } else {
      classifyNameLl.setBackgroundResource(AppResources.Drawable.sort_classify_normal_bg);
      classifyNameTv.setTextColor(mContext.getResources().getColor(AppResources.Color.c_202020));
    }
  }


  /**
   * Writes every index from 0 to size-1. For size 3 and initPosition 1 the marks are false, true,
   * false. An out-of-range position leaves none selected. Null or empty data leaves the marks
   * unchanged but still refreshes.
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
