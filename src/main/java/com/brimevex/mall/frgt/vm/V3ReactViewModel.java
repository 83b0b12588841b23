/*
 * Turns a template entity into a list item whose react bean is fetched synchronously or loaded
 * through a TemplateDispatcher callback. In the asynchronous case a replaying observable of this
 * model is made before loading and connected when the load yields a bean or is dismissed.
 * Subscribers from getObservable therefore receive the model only after the outcome is known, even
 * if they subscribe late. The view type comes from the bean's hash and the entity's span flag.
 */
package com.brimevex.mall.frgt.vm;

import android.text.TextUtils;

import com.base.reactview.ReactBean;
import com.brimevex.mall.entity.template.V3TemplateEntity;
import com.brimevex.mall.template.TemplateCallback;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

import java.util.Map;

public class V3ReactViewModel extends AV3ReactViewModel {
    private static final String TAG = "DISPATCHER_V3_REACT_VIEW";

    private boolean isBuild;
    private String truePosId;
    private ConnectableObservable<V3ReactViewModel> publish;
    private long startTime;

    public V3ReactViewModel() {
    }

    public V3ReactViewModel(V3TemplateEntity dto) {
        this.dto = dto;
        buildReactBean(dto.getBrickId(), dto.getVersion(), dto.getTemplate());
    }

    public V3ReactViewModel(V3TemplateEntity dto, boolean sync) {
        this.dto = dto;
        if (sync) {
            syncBuild(dto.getBrickId(), dto.getVersion(), dto.getTemplate());
        } else {
            buildReactBean(dto.getBrickId(), dto.getVersion(), dto.getTemplate());
        }
    }


    /**
     * A blank base id is returned as is and not cached, so a later call can still build one;
     * otherwise base "p" at position 0 becomes "p_i1" and stays fixed. Until then getPosId returns
     * null, since it reads truePosId.
     */
    public String buildPosId(int position) {
        if (!isBuild) {
            if (TextUtils.isEmpty(super.getPosId())) {
                return super.getPosId();
            }

            this.truePosId = super.getPosId() + "_i" + (position + 1);
            isBuild = true;
        }
        return truePosId;
    }

    private void syncBuild(int brickId, String version, String template) {
        bean = TemplateDispatcher.getInstance().getTemplate(getNameSpace(), brickId, template, version);
    }

    private void buildReactBean(int brickId, String version, String template) {
        startTime = System.currentTimeMillis();
        // Created before loading so the callbacks find it; replay keeps the single item for
        // subscribers arriving after connect.
        publish = Observable.just(this).replay();

        TemplateDispatcher.getInstance().loadTemplate(getNameSpace(), brickId, version, new TemplateCallback() {
            @Override
            public void onReactMessage(ReactBean b) {

                LogUtils2.debug(TAG, "react bean onNext[" + this + "," + b.hashCode() + "," + publish + "]");
                setBean(b);
                notifyDataFinish();
            }

            @Override
            public void onDismiss() {
                LogUtils2.debug(TAG, "react bean onEmpty[" + this + "," + bean + "]");
                // A dismissal still connects, so waiting subscribers get the model without a bean
                // and getViewType falls back to 10.
                notifyDataFinish();
            }
        });
    }

    public void notifyDataFinish() {
        long time = System.currentTimeMillis();
        LogUtils2.debug("V3_TIME", "单动态模版异步耗时:[" + getBrickId() + "," + (time - startTime) + "]");

        // Null for models built synchronously or with the no-argument constructor, where there is
        // nothing to connect.
        if (publish != null) {
            publish.connect();
        }
    }


    public Map<String, Object> getData() {
        return dto.getData();
    }

    public int getBrickId() {
        return dto == null ? -1 : dto.getBrickId();
    }

    public int getMarginTop() {
        return dto.getMarginTop();
    }

    public int getMarginBottom() {
        return dto.getMarginBottom();
    }

    public String getNameSpace() {
        return dto == null ? "" : dto.namespace();
    }

    @Override
    public String getPosId() {
        return truePosId;
    }

    public ConnectableObservable<V3ReactViewModel> getObservable() {
        LogUtils2.debug(TAG, "react[" + this + "] get Observable");
        return publish;
    }

    @Override
    public int getViewType() {
        if (bean == null) {
            LogUtils2.error(TAG, "dispatcher: react view getViewType find bean is NULL");
            return 10;
        }
        // the sign tells full span (positive) from half span (negative)
        int first = Math.abs(bean.hashCode()) | 13;
        int dieX = dto.isFullSpan() ? 1 : -1;
        return dieX * first;
    }

    @Override
    public String toString() {
        return "V3ReactViewModel{data=" + getDto() + ";bean=" + isTemplateReady() + "}";
    }
}
