/*
 * Makes RadioButtons at any depth inside this LinearLayout act as one group in which checking a
 * button unchecks the one checked before. A wrapping hierarchy listener gives each button in an
 * added child an id and a shared check listener, addView adopts buttons that arrive already
 * checked, and the check listener unchecks the previous button by id. ignoreChange keeps those
 * programmatic unchecks from re-entering that logic, and every change of the tracked id is
 * reported to the OnCheckedChangedListener.
 */
package com.solrato.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class LayoutRadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or -1 when none is checked.
     */
    private int checkedId = -1;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OnCheckedChangedListener checkedChangedListener;

    private ChildChangeListener hierarchyListener;

    /**
     * Set while this class unchecks a button itself, so the check listener ignores the resulting
     * callback.
     */
    private boolean ignoreChange = false;

    public LayoutRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new ChildChangeListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * The internal listener stays installed; a caller's listener is kept as its delegate and
     * called after it.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A button found checked while children were inflated is checked again without triggering
        // the check listener, and its id is reported again.
        if (checkedId != -1) {
            ignoreChange = true;
            setButtonChecked(checkedId, true);
            ignoreChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView, so findViewById sees only the earlier children when the old
        // selection is unchecked.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                // Buttons without an id get their hash code, so findViewById can later locate them
                // for unchecking.
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                ignoreChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                ignoreChange = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            // Checked buttons nested in the added group are taken in order, each replacing the
            // previous, so the last checked one wins.
            List<RadioButton> radioButtonList = getRadioButtons((ViewGroup) child);
            for (RadioButton button : radioButtonList) {
                if (button.isChecked()) {
                    if (button.getId() == View.NO_ID) {
                        button.setId(button.hashCode());
                    }
                    ignoreChange = true;
                    if (checkedId != -1) {
                        setButtonChecked(checkedId, false);
                    }
                    ignoreChange = false;
                    setCheckedId(button.getId());
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Collects RadioButtons at any depth, depth first in child order; the parent itself is not
     * included, and the list is empty when none exist.
     */
    public List<RadioButton> getRadioButtons(ViewGroup parent) {
        List<RadioButton> radioButtons = new ArrayList<>();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            if (parent.getChildAt(i) instanceof RadioButton) {
                radioButtons.add(((RadioButton) parent.getChildAt(i)));
            } else if (parent.getChildAt(i) instanceof ViewGroup) {
                radioButtons.addAll(getRadioButtons((ViewGroup) (parent.getChildAt(i))));
            }
        }
        return radioButtons;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangedListener != null) {
            checkedChangedListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * findViewById searches this view and its descendants; an unknown id or a view that is not a
     * RadioButton is ignored.
     */
    private void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private class ChildChangeListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only children added directly to this group are handled; the buttons inside an added
            // group at that moment get ids and the shared check listener.
            if (parent == LayoutRadioGroup.this && child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == LayoutRadioGroup.this && child instanceof ViewGroup) {
                List<RadioButton> radioButtonList = getRadioButtons((ViewGroup) child);
                for (RadioButton button : radioButtonList) {
                    if (button.getId() == View.NO_ID) {
                        button.setId(button.hashCode());
                    }
                    button.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Removed buttons lose the check listener so they no longer affect this group.
            if (parent == LayoutRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == LayoutRadioGroup.this && child instanceof ViewGroup) {
                List<RadioButton> radioButtonList = getRadioButtons((ViewGroup) child);
                for (RadioButton button : radioButtonList) {
                    button.setOnCheckedChangeListener(null);
                }
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreChange) {
                return;
            }
            // A button unchecked from outside clears the selection only if it was the tracked one.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            // Example: with button 1 checked, checking button 2 unchecks 1 under ignoreChange, so
            // its false callback is skipped, then checkedId becomes 2 and the listener receives 2.
            ignoreChange = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            ignoreChange = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(LayoutRadioGroup group, int checkedId);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children without params get WRAP_CONTENT both ways, whatever the orientation.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
