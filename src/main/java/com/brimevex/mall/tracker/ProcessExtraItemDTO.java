/*
 * Holds one key and value from a report's extras; ProcessReportDTO.build wraps each map entry in
 * one of these and serializes the list to JSON.
 */
package com.brimevex.mall.tracker;

import android.support.annotation.NonNull;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

class ProcessExtraItemDTO implements IBaseDTO {
	private String key;
	private Object value;

	public ProcessExtraItemDTO(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	@NonNull
	@Override
	public String toString() {
		return "ProcessExtraItemDTO{" +
				"key='" + key + '\'' +
				", value=" + value +
				'}';
	}
}
