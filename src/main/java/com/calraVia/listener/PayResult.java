package com.calraVia.listener;

public interface PayResult {
	/**
	 * @Title: getResult
	 * @Description: 获取支付结果
	 * @param key
	 * @return Object    返回类型
	 */
	Object getResult(String key);

}
