package com.solrato.base.callbacks;

import android.view.View;

/**
 * Supplies the view of one list item.
 */
public interface ViewProvider {
    View getView();
}
