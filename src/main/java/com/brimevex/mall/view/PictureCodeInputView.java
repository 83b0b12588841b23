/*
 * Wraps one EditText, capped at four characters, and turns each text change into listener
 * callbacks. A text shorter than before reports a deletion, and anything else reports a change.
 * Reaching exactly four characters also reports completion. The previous length is kept in
 * lastLength so each afterTextChanged has something to compare against. Callers set the listener,
 * read the answer through getTextContent or the exposed EditText, and empty it with clearInput,
 * which goes through the same watcher.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input of a picture captcha's answer (4 characters); tells its listener on each change, deletion and
 * when all characters are in.
 */
public class PictureCodeInputView extends LinearLayout {
    /**
     * The length filter and the completion check both use this value, so the field never holds
     * more than it and completion fires at exactly it.
     */
    private static final int LENGTH = 4;
    private final EditText et;
    private InputCompleteListener listener;
    /**
     * Length seen by the previous afterTextChanged; it starts at 0, so the first typed character
     * counts as a change.
     */
    private int lastLength;

    public interface InputCompleteListener {
        void onInputChange();

        void onInputDelete();

        void onInputComplete();
    }

    public PictureCodeInputView(Context context) {
        this(context, null);
    }

    public PictureCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        et = new EditText(context);
        et.setGravity(Gravity.CENTER);
        et.setLetterSpacing(0.8f);
        et.setTextColor(Color.parseColor("#202020"));
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addView(et, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (listener != null) {
                    // An equal length, such as one character replaced by another, is not a
                    // deletion and falls through to onInputChange.
                    if (length < lastLength) {
                        listener.onInputDelete();
                    } else {
                        listener.onInputChange();
                    }
                    // Completion follows the change callback each time the text reaches four, so
                    // deleting back to 3 and typing again fires it once more.
                    if (length == LENGTH) {
                        listener.onInputComplete();
                    }
                }
                // Updated even with no listener, so a listener set later compares against the real
                // current length.
                lastLength = length;
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public EditText getEt() {
        return et;
    }

    public String getTextContent() {
        return et.getText().toString();
    }

    public void clearInput() {
        // Clearing a non-empty text passes through the watcher and reports onInputDelete.
        et.setText("");
    }
}
