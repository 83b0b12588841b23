package com.obvelia.base.expand.glide;

/**
 * Load statistics of the shared okhttp dispatcher: how often it ran at its request limit (peaks),
 * how often the waiting queue was reordered (sorts), and how often it dropped back below the limit
 * after a peak (breaks).
 */
public class DispatcherPeakDTO {

    private final int maxCount;
    private int peakCount;
    private int breakCount;
    private int sortCount;
    private boolean atPeak;

    public DispatcherPeakDTO(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Records one look at the dispatcher. True when it runs at its limit with calls waiting, so
     * the waiting queue is worth reordering.
     */
    public synchronized boolean peakChange(int running, int queued) {
        boolean peak = running >= maxCount;
        if (peak) {
            peakCount++;
        } else if (atPeak) {
            breakCount++;
        }
        atPeak = peak;
        if (peak && queued > 1) {
            sortCount++;
            return true;
        }
        return false;
    }

    public synchronized void clean() {
        peakCount = 0;
        breakCount = 0;
        sortCount = 0;
        atPeak = false;
    }

    public int getPeakCount() {
        return peakCount;
    }

    public int getBreakCount() {
        return breakCount;
    }

    public int getSortCount() {
        return sortCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
