package com.solrato.base.mvp;

import android.content.Context;

import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;

/**
 * Presenter of one page.
 */
public abstract class PagePresenter<V extends BaseView, M extends BaseModel> extends AppPresenterAbstract<V, M> {

    public PagePresenter(Context context, V view) {
        super(context, view);
    }
}
