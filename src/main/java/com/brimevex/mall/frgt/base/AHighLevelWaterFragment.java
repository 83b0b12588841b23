package com.brimevex.mall.frgt.base;

import com.report.ReportFragment;

/**
 * 抽象基类，继承之, 自动上报 pv fragment
 */
public abstract class AHighLevelWaterFragment extends ReportFragment {

}
