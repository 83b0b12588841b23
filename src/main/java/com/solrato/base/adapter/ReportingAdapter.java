package com.solrato.base.adapter;

import com.report.ResImp;

/**
 * @DESC 曝光上报拦截
 */
public interface ReportingAdapter {

    /**
     * 获取列表中指定position的item model
     *
     * @param position pos
     * @return model
     */
    Object getItemByPos(int position);

    /**
     * 依赖注入
     *
     * @param wrapper {@link InterceptControl}，通常是RecyclerView.Adapter 装饰类
     */
    void inject(InterceptControl wrapper);

    /**
     * 上报
     *
     * @param resImp resImp
     */
    void report(ResImp resImp);

}
