/*
 * Adapts an array of emoji strings to a grid, inflating a text cell for each item and a delete
 * cell at position 20.
 */
package com.brinotia.imui.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinotia.imui.R;

public class ExpressionItemAdapter extends ArrayAdapter<String> {


    public ExpressionItemAdapter(Context context, String[] displayStrings) {
        super(context, R.layout.expression_gv_item, displayStrings);
    }

    /**
     * Position 20 always gets the delete layout, and its item text is not shown. Every other
     * position shows getItem(position) in tv_expression, so with 21 items the last cell is the
     * delete cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView = null;
        if (position == 20) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.expression_gv_delete_item, parent, false);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.expression_gv_item, parent, false);

            TextView tv_expression = contentView.findViewById(R.id.tv_expression);
            tv_expression.setText(getItem(position));
        }

        return contentView;
    }
}
