/*
 * Carries per-report runtime data. Each call to get refreshes the timestamp, the one-shot stored
 * run time, the error-queue statistics and the thread health, and only then delegates to the
 * parent get. Fields are therefore current as of the moment get runs, not the moment the entity
 * was built.
 */
package com.solrato.core.ubt.model.device;

import com.github.galnobex.libs.basic.queue.Consumer2;
import com.github.galnobex.libs.utils.SpUtils;
import com.google.gson.annotations.SerializedName;
import com.solrato.core.ubt.model.AMessageVo;
import com.solrato.core.ubt.queue.MessageCounterQueue;
import com.solrato.core.ubt.service.monitor.ThreadHealthMonitor;
import com.solrato.core.ubt.service.queue.QueueScheduler;

import org.jetbrains.annotations.NotNull;

/**
 * 运行时信息
 *
 */
public class RunTimeEntity extends ADeviceEntity {

    @SerializedName("nt")
    private String nonTime;

    @SerializedName("apprt")
    private String appRunTime;

    private String action;

    private String butter;

    /**
     * 丢包数
     */
    private String packetLossCount = "-1";

    /**
     * 线程情况
     */
    private String threadHealth;

    public RunTimeEntity(String action) {
        this.action = action;
    }

    @Override
    @NotNull
    public String get() {
        // Wall-clock milliseconds since the epoch, stored as a string.
        nonTime = System.currentTimeMillis() + "";

        appRunTime = SpUtils.getInstance().getString("commonappRunTime");
        // The stored run time is consumed on read, so it is reported at most once. A later get
        // sees only a value stored after this removal.
        SpUtils.getInstance().remove("commonappRunTime");

        Consumer2<AMessageVo> msgConsumer =
                QueueScheduler.getInstance().getConsumer("CONSUMER_ERROR");
        // When the error consumer is absent or of another type, packetLossCount keeps its previous
        // value, "-1" on a fresh instance.
        if (msgConsumer instanceof MessageCounterQueue) {
            MessageCounterQueue errorConsumer =
                    (MessageCounterQueue) msgConsumer;
            packetLossCount = errorConsumer.toStatsJson();
        }

        threadHealth = ThreadHealthMonitor.getInstance().getThreadHealth();

        return super.get();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppRunTime() {
        return appRunTime;
    }

    public void setAppRunTime(String appRunTime) {
        this.appRunTime = appRunTime;
    }

    public String getButter() {
        return butter;
    }

    public void setButter(String butter) {
        this.butter = butter;
    }

    public String getNonTime() {
        return nonTime;
    }

    public void setNonTime(String nonTime) {
        this.nonTime = nonTime;
    }

    public String getPacketLossCount() {
        return packetLossCount;
    }

    public void setPacketLossCount(String packetLossCount) {
        this.packetLossCount = packetLossCount;
    }

    public String getThreadHealth() {
        return threadHealth;
    }

    public void setThreadHealth(String threadHealth) {
        this.threadHealth = threadHealth;
    }
}
