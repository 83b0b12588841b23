/*
 * Per-key timer for TimeTracker: a base timestamp pushed forward by each added duration, the sum
 * and count of those additions, and a mark for interval timing.
 */
package com.brimevex.mall.tracker;

class AccumulatedTimer {
	private long total;
	private long partialTotal;
	private int count;
	int index = 0;
	private long lastMark = -1L;

	AccumulatedTimer(long total) {
		this.total = total;
	}

	public boolean add(long duration) {
		total += duration;
		partialTotal += duration;
		count++;
		index++;
		return total >= 0L;
	}

	public long elapsedSince(long time) {
		// The first call measures from total, because lastMark starts at -1. Later calls measure
		// from the previous call's time.
		final long t = lastMark > 0 ? lastMark : total;
		final long duration = time - t;
		this.lastMark = time;
		return duration;
	}

	public long getTotal() {
		return total;
	}

	public long getPartialTotal() {
		return partialTotal;
	}

	public int getCount() {
		return count;
	}
}
