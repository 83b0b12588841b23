package com.calraVia.listener;

/**
 * @ClassName: IZFPay
 * @Description: 支付方式接口
 */
public interface IZFPay {
	String pay();
	
	/**
	 * @Title: setPayListener
	 * @Description: 设置支付监听器
	 * @param p 监听器
	 */
	void setPayListener(Pay p);

}
