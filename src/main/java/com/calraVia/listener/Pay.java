package com.calraVia.listener;

/**
 * @ClassName: Pay 
 * @Description: 支付接口监听事件
 */
public interface Pay {
	/**
	 * @Title: error
	 * @Description: 请求支付错误
	 * @param code
	 * @param msg
	 */
	void error(int code,String msg);

	/**
	 * @Title: payBefore
	 * 启动支付之前将调用该方法
	 */
	void payBefore();

	/**
	 * @Title: payError
	 * @Description: 支付回调提示错误
	 */
	void payError(int code,String msg);

	/**
	 * @Title: paySuccess
	 * 支付成功将调用此方法
	 */
	void paySuccess(String result);

}
