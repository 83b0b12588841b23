package com.brimevex.mall.frgt.vm;

import android.databinding.BaseObservable;

/**
 * The home tab's state for its data-binding layout: whether the V3 ("rubik") home shows, as the
 * feature home_rubik says (HomeDispatcherFragment.refreshRubikStatus).
 */
public class HPDispatcherVO extends BaseObservable {

    private boolean v3Home;

    public boolean isV3Home() {
        return v3Home;
    }

    /** Notifies the binding only when the state changes. */
    public void changeStatus(boolean v3Home) {
        if (this.v3Home != v3Home) {
            this.v3Home = v3Home;
            notifyChange();
        }
    }
}
