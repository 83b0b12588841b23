package com.calraVia.listener;

public interface PayInfo {

	/**
	 * @Title: checkData
	 * @return boolean    返回类型
	 */
	boolean checkData();

	Object getInfo();

}
