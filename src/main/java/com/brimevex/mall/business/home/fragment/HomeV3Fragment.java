/*
 * Fragment type adding nothing to ReportFragment's behavior.
 */
package com.brimevex.mall.business.home.fragment;

import com.report.ReportFragment;

public class HomeV3Fragment extends ReportFragment {
}
