/*
 * Base class that holds the single listener payment methods report through; each send helper
 * forwards to the matching Pay callback and does nothing while no listener is set.
 */
package com.calraVia.listener;

/**
 * @ClassName: ZFPay 
 * @Description: 支付方式基础类
 */
public abstract class ZFPay {
	protected Pay mPay;
	
	
	protected void sendError(int code,String msg){
		if(mPay!=null){
			mPay.error(code, msg);
		}
	}
	
	protected void sendPaySuccess(String result){
		if(mPay!=null){
			mPay.paySuccess(result);
		}
	}
	
	protected void sendPayError(int code,String msg){
		if(mPay!=null){
			mPay.payError(code, msg);
		}
	}
	
	protected void sendPayBefore(){
		if(mPay!=null){
			mPay.payBefore();
		}
	}
	
	/**
	 * @Title: setPayListener
	 * @Description: 设置支付接口监听
	 * @param p 监听器
	 */
	public void setPayListener(Pay p){
		// Replaces any earlier listener; null silences all later callbacks.
		this.mPay=p;
	}
}
