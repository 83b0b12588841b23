/*
 * Splits EXPRESSIONS into pages of PAGE_SIZE and hands them to a child ExpressionInerFragment,
 * placed in a FrameLayout built in code. The frame's id is saved and restored so that, after
 * recreation, the child fragment manager can restore the inner fragment into the same container.
 * For the same reason, the transaction runs only on first creation.
 */
package com.brinotia.imui.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The chat's emoji panel: the expressions in pages of 20. Picks go to the activity through
 * OnExpressionClickListener.
 */
public class ExpressionShowFragment extends Fragment {

    /** The expressions, in panel order. */
    static final String[] EXPRESSIONS = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊",
            "😋", "😎", "😍", "😘", "😗", "😙", "😚", "🙂", "🤗", "🤔",
            "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "🤐", "😯",
            "😪", "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓",
            "😔", "😕", "🙃", "🤑", "😲", "🙁", "😖", "😞", "😟", "😤",
            "😢", "😭", "😦", "😧", "😨", "😩", "😬", "😰", "😱", "😳",
            "👍", "👎", "👌", "👏", "🙏", "💪", "❤", "💔", "🌹", "🎉"};
    private static final int PAGE_SIZE = 20;
    private static final String KEY_FRAME_ID = "frame_id";

    private int frameId = View.NO_ID;

    /** Hears the panel's picks. */
    public interface OnExpressionClickListener {
        void onExpressionClick(String expression);

        void onExpressionDelete();
    }

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A held id takes precedence. Otherwise the saved one is read, with NO_ID as the fallback,
        // and only then is a new id generated.
        if (frameId == View.NO_ID && savedInstanceState != null) {
            frameId = savedInstanceState.getInt(KEY_FRAME_ID, View.NO_ID);
        }
        if (frameId == View.NO_ID) {
            frameId = View.generateViewId();
        }
        frame.setId(frameId);
        if (savedInstanceState == null) {
            // This is ceiling division: the 70 expressions here give (70 + 19) / 20 = 4 pages.
            int pageCount = (EXPRESSIONS.length + PAGE_SIZE - 1) / PAGE_SIZE;
            String[][] pages = new String[pageCount][];
            for (int i = 0; i < pageCount; i++) {
                int from = i * PAGE_SIZE;
                // The last page gets only the remainder: starting at 60, it holds min(20, 10) = 10
                // expressions.
                pages[i] = new String[Math.min(PAGE_SIZE, EXPRESSIONS.length - from)];
                System.arraycopy(EXPRESSIONS, from, pages[i], 0, pages[i].length);
            }
            // Skipped when state was saved, because the child manager restores the earlier
            // fragment itself and a second replace would swap in a fresh one.
            getChildFragmentManager().beginTransaction()
                    .replace(frame.getId(), ExpressionInerFragment.newInstance(pages))
                    .commit();
        }
        return frame;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FRAME_ID, frameId);
    }
}
