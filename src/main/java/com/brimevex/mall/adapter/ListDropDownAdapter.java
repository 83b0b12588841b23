/*
 * Drop-down adapter over a list of strings that reuses rows through a holder stored in each view's
 * tag and highlights the selected position. getView inflates a row or reuses one, then bindItem
 * sets the text and colours.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * Starts at 0 and is not changed in this class, so row 0 is drawn highlighted; -1 would skip
     * recolouring.
     */
    private int selectedPosition;//选中的位置
    private Context context;

    public ListDropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null, since its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row reuses the holder from its tag. A new row is inflated with no parent and
        // stores its holder in its tag.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }

        bindItem(position, holder);
        return contentView;
    }

    private void bindItem(int position, ViewHolder holder) {
        holder.mText.setText(items.get(position));//设置选项内容
        // With -1, colours are left untouched. Otherwise the selected row gets white text on the
        // main colour, and every other row is reset to default text on white, which also clears a
        // highlight left on a recycled view.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.white));
                holder.mText.setBackgroundResource(R.color.app_main_color);

            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.app_text_color));//选项的文字颜色
                holder.mText.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife fills mText from the row
     * view.
     */
    static class ViewHolder {
        @BindView(R2.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
