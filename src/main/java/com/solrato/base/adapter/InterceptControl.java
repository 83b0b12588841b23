package com.solrato.base.adapter;

/**
 * @DESC ViewHolder创建拦截控制
 */
public interface InterceptControl {

    /**
     * 设置是否禁止拦截
     *
     * @param disallowIntercept 是否禁止拦截
     */
    void setDisallowIntercept(boolean disallowIntercept);
}
