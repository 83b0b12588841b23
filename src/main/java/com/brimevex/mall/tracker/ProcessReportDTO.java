/*
 * Carries one process-timing report. TimeTracker fills the package-private fields and extras, then
 * build copies them into a ReportBuilder under the category app_process. The sign is the event key
 * and decides whether the report can be sent at all. Type and mill are the tracking mode and the
 * creation time in milliseconds. Optional string fields are copied only when non-empty, and extras
 * are attached as one JSON list of key/value items.
 */
package com.brimevex.mall.tracker;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.github.galnobex.libs.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProcessReportDTO implements IBaseDTO {
	String event;
	long duration;
	String interDuration;
	String hotFlag;
	int index;
	String keyParam;
	String errStr;
	private String sign;
	private int type;
	private long mill;
	private Map<String, Object> extras;

	public ProcessReportDTO(String sign, int type, long mill) {
		this.sign = sign;
		this.type = type;
		this.mill = mill;
	}

	/**
	 * TimeTracker.submit skips any report whose sign is null or empty.
	 */
	public boolean isAvailable() {
		return !TextUtils.isEmpty(sign);
	}

	public void addParam(String key, Object value) {
		this.checkExtra();
		this.extras.put(key, value);
	}

	/**
	 * The map is created even when params is null or empty, so extras can exist but stay empty;
	 * build treats that the same as no extras.
	 */
	public void addParams(Map<String, Object> params) {
		this.checkExtra();
		if (params == null || params.isEmpty())
			return;
		this.extras.putAll(params);
	}

	private void checkExtra() {
		if (extras == null)
			this.extras = new ArrayMap<>();
	}

	public ReportDataUtils.ReportBuilder build() {
		ReportDataUtils.ReportBuilder item = ReportDataUtils.newBuilder()
				.setCategory("app_process")
				.setSign(sign)
				.setDuration("" + duration)
				.setType("" + type)
				.setMill("" + mill)
				.setIndex("" + index);
		if (!TextUtils.isEmpty(interDuration))
			item = item.setInterDuration(interDuration);
		if (!TextUtils.isEmpty(event))
			item = item.setEvent(event);
		if (!TextUtils.isEmpty(keyParam))
			item = item.setKeyParam(keyParam);
		if (!TextUtils.isEmpty(hotFlag))
			item = item.setHotFlag(hotFlag);
		if (!TextUtils.isEmpty(errStr))
			item = item.setErrStr(errStr);

		// An empty extras map adds no extras field at all rather than an empty JSON list.
		if (extras == null || extras.isEmpty()) {
			return item;
		}
		List<ProcessExtraItemDTO> eDTOS = new ArrayList<>();
		for (Map.Entry<String, Object> entry : extras.entrySet()) {
			if (entry == null)
				continue;
			eDTOS.add(new ProcessExtraItemDTO(entry.getKey(), entry.getValue()));
		}
		item.setExtras(JsonUtils.toJson(eDTOS));
		return item;
	}

	@NonNull
	@Override
	public String toString() {
		return "{" +
				"sign='" + sign + '\'' +
				", duration=" + duration +
				", interDuration='" + interDuration + '\'' +
				", hotFlag='" + hotFlag + '\'' +
				", index=" + index +
				", errStr='" + errStr + '\'' +
				", type=" + type +
				", mill=" + mill +
				", event='" + event + '\'' +
				", keyParam='" + keyParam + '\'' +
				", extras=" + extras +
				'}';
	}
}
