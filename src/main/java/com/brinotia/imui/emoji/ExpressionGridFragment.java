/*
 * Shows one page of expressions as a seven-column GridView of 21 cells (three rows of seven),
 * filled from the array that newInstance passes through the fragment arguments. Clicks go to the
 * activity only if it implements OnExpressionClickListener, which is checked at click time.
 */
package com.brinotia.imui.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * One page of the emoji panel: 20 expressions and, at position 20, the delete key. A pick goes to
 * the hosting activity when it is an ExpressionShowFragment.OnExpressionClickListener.
 */
public class ExpressionGridFragment extends Fragment {

    private static final String KEY_EXPRESSIONS = "expressions";

    public static ExpressionGridFragment newInstance(String[] expressions) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_EXPRESSIONS, expressions);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String[] expressions = getArguments() == null ? new String[0] : getArguments().getStringArray(KEY_EXPRESSIONS);
        // Cell 20 is the delete key whatever the page holds, so the adapter always gets 21 cells.
        final String[] cells = new String[21];
        // Up to 20 expressions fill the start, and a shorter page leaves null cells. For example,
        // a 10-item page has cells 10 to 19 empty.
        System.arraycopy(expressions, 0, cells, 0, Math.min(expressions.length, 20));
        GridView gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(7);
        gridView.setAdapter(new ExpressionItemAdapter(inflater.getContext(), cells));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // If the activity does not implement the listener, the tap is dropped.
            if (!(getActivity() instanceof ExpressionShowFragment.OnExpressionClickListener)) {
                return;
            }
            ExpressionShowFragment.OnExpressionClickListener listener = (ExpressionShowFragment.OnExpressionClickListener) getActivity();
            if (position == 20) {
                listener.onExpressionDelete();
            } else if (cells[position] != null) {
                listener.onExpressionClick(cells[position]);
            }
        });
        return gridView;
    }
}
