/*
 * Bindable title and selected state for a navigation title, notifying data-binding listeners
 * through the generated BR ids when either changes.
 */
package com.brimevex.mall.frgt.vm;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.utils.LogUtils2;

public class NavTitleViewModel extends BaseObservable {
    private String title;
    private boolean selected = false;

    public NavTitleViewModel() {

    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Setting the same value again is ignored, so listeners and the debug log fire only on a
        // real change, whereas setTitle notifies every time.
        if (this.selected != selected) {
            this.selected = selected;
            LogUtils2.debug("dispatcher_v3_nav_title", "data trigger selected[" + selected + "]");
            notifyPropertyChanged(BR.selected);
        }
    }


}
