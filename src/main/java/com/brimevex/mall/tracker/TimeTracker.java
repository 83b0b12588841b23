/*
 * Process-wide tracker that times startup and page events against a base time and sends each one
 * as a ProcessReportDTO. Every public track method ends in report, whose type picks the timing.
 * Type 0 measures from the base time, 1 does the same and also stores an AccumulatedTimer for the
 * key, 2 measures from that stored timer, and 3 adds a given duration to it. Keys given with an
 * object get that object's hash code appended, so different instances keep separate timers.
 */
package com.brimevex.mall.tracker;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.app.CrashHandler;
import com.solrato.protocol.ubt.token.RandomStrings;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.report.tmp.UserProfileReporter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeTracker {
	private final AtomicInteger indexCounter = new AtomicInteger(0);
	/**
	 * Keyed by the event name, suffixed when an object was given; a later type 1 report replaces
	 * an entry, and none are removed here.
	 */
	private final ArrayMap<String, AccumulatedTimer> timers = new ArrayMap<>();
	private long baseTime = 0L;
	private long lastTime = 0L;
	private String sessionId = "";
	private String hotFlag = "";
	private boolean splashPending = false;

	public static TimeTracker getInstance() {
		return InstanceHolder.instance;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void newSession() {
		resetTimers();
		sessionId = createSessionId();
	}

	public void markSplashStart() {
		indexCounter.set(0);
		splashPending = true;
		hotFlag = "";
	}

	/**
	 * After markSplashStart the clock restarts and a new hotFlag is made, so splash_create gets
	 * index 1. Otherwise the counter is set to 1, and splash_create gets index 2 and keeps the
	 * earlier hotFlag.
	 */
	public void onSplashCreate() {
		if (splashPending) {
			splashPending = false;
			resetTimers();
			hotFlag = createSessionId();
		} else {
			indexCounter.set(1);
		}
		UserProfileReporter.getInstance().updateStartType();
		trackEvent("splash_create");
	}

	public boolean isSplashPending() {
		return splashPending;
	}

	private String createSessionId() {
		return baseTime + RandomStrings.randomString(8);
	}

	/**
	 * Only the clock and counter are reset; stored per-key timers stay in the map.
	 */
	private void resetTimers() {
		baseTime = System.currentTimeMillis();
		lastTime = baseTime;
		indexCounter.set(0);
	}

	public void trackEvent(String event) {
		trackEvent(event, null);
	}

	public void trackEvent(String event, Map<String, String> extras) {
		report(event, 0, -1L, extras, null, false);
	}

	public void trackSilentEvent(String event) {
		trackSilentEvent(event, null);
	}

	public void trackSilentEvent(String event, Map<String, String> extras) {
		report(event, 0, -1L, extras, null, true);
	}

	public void trackObjectEvent(String event, Object obj, Map<String, String> extras) {
		trackObjectEventWithDuration(event, obj, extras, -1L);
	}

	public void trackObjectEventWithDuration(String event, Object obj, Map<String, String> extras, long duration) {
		event = obj == null ? event : suffixedKey(event, obj);
		report(event, 1, duration, extras, null, false);
	}

	public void trackObjectEventNamed(String event, Object obj, String name) {
		trackInterval(event, obj, Collections.singletonMap("event", name));
	}

	public void trackInterval(String event, Object obj, Map<String, String> extras) {
		event = suffixedKey(event, obj);
		report(event, 2, -1L, extras, null, false);
	}

	/**
	 * updateBaseTime is passed on as the silent flag, so true logs the report without submitting
	 * it. With no object the base time first moves forward by duration, which shifts every later
	 * type 0 and 1 measurement.
	 */
	public void trackObjectDuration(String event, Object obj, long duration, Map<String, String> extras, boolean updateBaseTime) {
		if (obj == null) {
			baseTime += duration;
			report(event, 3, duration, extras, null, updateBaseTime);
		} else {
			event = suffixedKey(event, obj);
			report(event, 3, duration, extras, null, updateBaseTime);
		}
	}

	private String suffixedKey(String event, Object obj) {
		return obj == null ? event : event + "_" + obj.hashCode();
	}

	public void trackError(String event, String errStr) {
		report(event, 0, -1L, null, errStr, false);
	}

	public void report(String event, int type, long duration, Map<String, String> extras, String errStr, boolean silent) {
		final long time = System.currentTimeMillis();
		final ProcessReportDTO item = buildReport(event, type, time, extras, errStr);
		// Type 0 and 1 reports, and type 2 and 3 reports without a timer, measure from baseTime.
		// For example, baseTime 1000 and now 1500 with duration -1 gives a reported duration of
		// 500.
		long start = baseTime;
		AccumulatedTimer accumulatedTimer;
		switch (type) {
			case 0:
				// 如果没传输，则使用当前时间
				duration = duration == -1 ? 0 : duration;
				long end = time + duration;
				send(event, start, end, item, silent);
				break;
			case 1:
				// 如果没传输，则使用当前时间
				duration = duration == -1 ? 0 : duration;
				end = time + duration;
				send(event, start, end, item, silent);
				// The timer starts at this report's end, so later type 2 and 3 reports for the key
				// measure from here.
				timers.put(event, new AccumulatedTimer(end));
				break;
			case 2:
				if (!timers.containsKey(event)) {
					start = baseTime;
				} else {
					accumulatedTimer = timers.get(event);
					if (accumulatedTimer == null) {
						start = baseTime;
					} else {
						start = accumulatedTimer.getTotal();
						// The timer's own index replaces the global counter value; each type 3
						// addition also advances it.
						item.index = ++accumulatedTimer.index;
						if (TextUtils.isEmpty(item.interDuration)) {
							// An interval_duration passed in extras wins. Otherwise the gap is
							// taken since the previous interval on this key, or since the timer's
							// total for the first one.
							item.interDuration = "" + accumulatedTimer.elapsedSince(time);
						}
					}
				}
				end = System.currentTimeMillis();
				send(event, start, end, item, silent);
				break;
			case 3:
				// cal_time records the given duration. The duration also moves the timer total
				// forward, so the reported span runs from the shifted total to now.
				item.addParam("cal_time", duration);
				if (timers.containsKey(event)) {
					accumulatedTimer = timers.get(event);
					if (accumulatedTimer == null) {
						send(event, start, System.currentTimeMillis(), item, silent);
						return;
					}
					// A negative total forces submission even for a silent call.
					if (!accumulatedTimer.add(duration)) {
						silent = false;
					}
					sendWithTimer(event, accumulatedTimer, time, item, silent);
				} else {
					send(event, start, System.currentTimeMillis(), item, silent);
				}
				break;
			default:
		}
	}

	private void send(String event, long start, long end, ProcessReportDTO item, boolean silent) {
		item.duration = end - start;
		if (!silent) {
			submit(item);
		}
		LogUtils2.logWithTag("TimeTracker", (silent ? "L" : "T") + ":[" + item + "],[" + start + "," + end + "]");
		lastTime = end;
	}

	private void sendWithTimer(String event, AccumulatedTimer timer, long time, ProcessReportDTO item, boolean silent) {
		if (timer == null)
			return;
		item.index = timer.index;
		long offset = timer.getPartialTotal();
		if (offset != -1L) {
			item.addParam("offset", offset);
		}
		int count = timer.getCount();
		if (count >= 0) {
			item.addParam("offset_count", count);
		}
		send(event, timer.getTotal(), time, item, silent);
	}

	/**
	 * Known extras keys are matched case-insensitively and moved into fields. Empty keys or values
	 * are dropped, and the rest become generic extras. An event value of resume_finish also resets
	 * the crash handler's exception count.
	 */
	private ProcessReportDTO buildReport(String event, int type, long time, Map<String, String> extras, String errStr) {
		final ProcessReportDTO item = new ProcessReportDTO(event, type, time);
		item.index = indexCounter.incrementAndGet();
		item.hotFlag = hotFlag;
		item.errStr = errStr;
		if (extras == null || extras.isEmpty()) {
			return item;
		}
		String key;
		String value;
		Map<String, Object> oExtras = new ArrayMap<>();
		for (Map.Entry<String, String> entry : extras.entrySet()) {
			key = entry.getKey();
			value = entry.getValue();
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				continue;
			}
			if ("event".equalsIgnoreCase(key)) {
				item.event = value;
				if("resume_finish".equalsIgnoreCase(value)){
					CrashHandler.getInstance().resetExceptionCount();
				}
			} else if ("key_param".equalsIgnoreCase(key)) {
				item.keyParam = value;
			} else if ("interval_duration".equalsIgnoreCase(key)) {
				item.interDuration = value;
			} else {
				oExtras.put(key, value);
			}
		}
		item.addParams(oExtras);
		return item;
	}

	private void submit(ProcessReportDTO item) {
		if (item == null || !item.isAvailable()) {
			return;
		}
		ReportDataUtils.ReportBuilder b = item.build();
		if (b != null)
			b.send();
	}

	private static class InstanceHolder {
		static final TimeTracker instance = new TimeTracker();
	}
}
