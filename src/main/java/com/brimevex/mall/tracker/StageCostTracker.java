/*
 * Process-wide singleton that records three startup stage costs in milliseconds and exports them
 * as string parameters. The ad and login fields each hold -1 until their start call, then the
 * start time, and after their stop call the elapsed time. The other cost is set directly.
 */
package com.brimevex.mall.tracker;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class StageCostTracker {
	private long dgCost = -1L;
	private long adCost = -1L;
	private long loginCost = -1L;

	public static StageCostTracker getInstance() {
		return InstanceHolder.instance;
	}

	public void startAd() {
		adCost = System.currentTimeMillis();
	}

	/**
	 * Without a prior startAd the value is still -1 and is left as it is.
	 */
	public void stopAd() {
		if (adCost > 0) {
			adCost = System.currentTimeMillis() - adCost;
		}
	}

	public void setDgCost(long cost) {
		dgCost = cost;
	}

	public void startLogin() {
		loginCost = System.currentTimeMillis();
	}

	public void stopLogin() {
		if (loginCost > 0) {
			loginCost = System.currentTimeMillis() - loginCost;
		}
	}

	public Map<String, String> toMap() {
		ArrayMap<String, String> params = new ArrayMap<>();

		if (adCost > 0L) {
			params.put("ad_cost", "" + adCost);
		}
		if (dgCost > 0L) {
			params.put("dg_cost", "" + dgCost);
		}
		if (loginCost > 0L) {
			params.put("login_cost", "" + loginCost);
		}
		return params;
	}

	private static class InstanceHolder {
		static final StageCostTracker instance = new StageCostTracker();
	}
}
