/*
 * Keeps a queue of order notifications in default SharedPreferences and uploads them. A
 * NOTIFY_SERVER broadcast appends its notify_param JSON to the queue and then starts an upload; a
 * connectivity change only starts one. The upload runs on a new thread, posts each queued JSON
 * object as form pairs, and removes an entry once its post succeeds. Reads and writes of the queue
 * are synchronized on PayReceive.class.
 */
package com.calraVia.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calraVia.utils.PayConstans;
import com.calraVia.utils.PayHttpRequestUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PayReceive extends BroadcastReceiver {
	// 标记是否执行过通知服务器操作
	private boolean is_notify = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals(PayConstans.CONNECTIVITY_CHANGE)) {
			// 网络变化时尝试通知服务器未上报的订单
			notifyServer(context);
		} else if (action.equals(PayConstans.NOTIFY_SERVER)) {
			// 保存本次订单信息并通知服务器
			String content = intent.getStringExtra("notify_param");
			SharedPreferences prefer = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = prefer.edit();
			// Read, append and write must share one lock, or two broadcasts could both read the
			// old queue and one order would be lost.
			synchronized (PayReceive.class) {
				// 把上一次的数据拿出来
				String order = prefer.getString("orders", "");
				// 在和这一次的数据加起来。
				order += content;
				// Each entry ends with ###: a stored "A###" plus new content "B" becomes
				// "A###B###".
				edit.putString("orders", order + "###");
				edit.commit();
			}
			notifyServer(context);
		}
	}

	// 把保存的订单逐个上报服务器，成功的从列表中移除
	private void notifyServer(Context context) {
		// is_notify is set and never cleared here, so one receiver instance starts at most one
		// upload.
		if (is_notify)
			return;
		is_notify = true;
		SharedPreferences prefer = PreferenceManager
				.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor edit = prefer.edit();
		// 把上一次的数据拿出来
		final String order = prefer.getString("orders", "");
		if (!TextUtils.isEmpty(order)) {
			System.out.println("order1:" + order);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// split drops trailing empty strings, so "A###B###" yields ["A", "B"]; any
						// empty pieces are skipped below.
						String[] orderArray = order.split("###");
						System.out.println("orderArray:" + orderArray);
						String tempOrder = order;
						for (String string : orderArray) {
							if (TextUtils.isEmpty(string)) {
								continue;
							}
							System.out.println("orderInfo:" + string);
							JSONObject jsonInfo = new JSONObject(string);
							List<NameValuePair> params = new ArrayList<NameValuePair>();

							Iterator<String> iter = jsonInfo.keys();
							while (iter.hasNext()) {
								String key = iter.next();
								String value = jsonInfo.getString(key);
								params.add(new BasicNameValuePair(key, value));
							}
							String result = PayHttpRequestUtil.getInstace()
									.sentHttpsPostRequestReturnString("", params);
							// Only an empty response removes the entry; any other result leaves it
							// queued for a later run.
							if ("".equals(result)) {
								// 从当前保存的列表中移除, so an order saved meanwhile stays
								synchronized (PayReceive.class) {
									tempOrder = prefer.getString("orders", "")
											.replace(string + "###", "");
									edit.putString("orders", tempOrder);
									edit.commit();
								}
							}
							// Posts are spaced two seconds apart; an exception such as malformed
							// JSON ends the loop and leaves later entries queued.
							Thread.sleep(2000);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

}
