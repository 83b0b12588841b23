/*
 * Builds and holds the tracker services for one TrackConfig, wiring three pairs in which the first
 * service gets the second as its downstream: InstantTrackerService to FileTrackerService,
 * SqliteTrackerService to SqliteBatchTrackerService, and RealtimeTrackerService to
 * DefaultTrackerService. Each second service is stored in its own map under a key built from the
 * config's counts and period. getTracker returns or creates a DefaultTrackerService per distinct
 * key, each built over the shared realtime service.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.TrackConfig;
import com.norvarel.platform.datatracker.TrackerService;

import java.util.HashMap;

public class TrackerServiceManager {

    private static final String TAG = "i";

    private Context context;
    private TrackConfig config;

    private FileTrackerService fileTracker;
    private InstantTrackerService instantTracker;
    /**
     * Keyed by the buildKey of the constructor's config, with the FileTrackerService as the only
     * entry.
     */
    private HashMap<String, TrackerService> instantTrackers;

    private SqliteTrackerService sqliteTracker;
    private SqliteBatchTrackerService sqliteBatchTracker;
    /**
     * Keyed like instantTrackers, with the SqliteBatchTrackerService as the only entry.
     */
    private HashMap<String, TrackerService> batchTrackers;

    private RealtimeTrackerService realtimeTracker;
    private DefaultTrackerService defaultTracker;
    /**
     * Starts with defaultTracker under the constructor's key; getTracker adds one entry per new
     * key.
     */
    private HashMap<String, TrackerService> trackers;

    public TrackerServiceManager(Context context, TrackConfig config) {
        this.context = context;
        this.config = config;

        // initFileTrackers must have run before getTracker, which needs realtimeTracker and
        // defaultTracker.
        initInstantTrackers(context);
        initSqliteTrackers(context);
        initFileTrackers(context);
    }

    /**
     * 瞬时日志服务初始化
     */
    private void initInstantTrackers(Context context) {
        if (null == instantTracker) {
            instantTracker = new InstantTrackerService(context);
        }
        if (null == fileTracker) {
            // The file service is built with the instant service, and the instant service then
            // gets the file service as downstream, so a failed instant post lands there.
            fileTracker = new FileTrackerService(context, config, instantTracker);
        }
        if (null == instantTracker.getDownstream()) {
            instantTracker.setDownstream(fileTracker);
        }
        if (null == instantTrackers) {
            instantTrackers = new HashMap<>();
        }
        String key = buildKey(config);
        if (!instantTrackers.containsKey(key)) {
            instantTrackers.put(key, fileTracker);
        }
    }

    /**
     * sqlite日志服务初始化
     */
    private void initSqliteTrackers(Context context) {
        if (null == sqliteTracker) {
            sqliteTracker = new SqliteTrackerService(context);
        }
        if (null == sqliteBatchTracker) {
            // Built with the sqlite service as its source, and then set as that service's
            // downstream.
            sqliteBatchTracker = new SqliteBatchTrackerService(context, config, sqliteTracker);
        }
        if (null == sqliteTracker.getDownstream()) {
            sqliteTracker.setDownstream(sqliteBatchTracker);
        }
        if (null == batchTrackers) {
            batchTrackers = new HashMap<>();
        }
        String key = buildKey(config);
        if (!batchTrackers.containsKey(key)) {
            batchTrackers.put(key, sqliteBatchTracker);
        }
    }

    /**
     * TrackConfig读取初始化
     */
    public TrackerService getTracker(TrackConfig config) {
        // A null config gives a null key and therefore the shared defaultTracker.
        String key = buildKey(config);
        if (TextUtils.isEmpty(key)) {
            return defaultTracker;
        }
        if (null == trackers) {
            trackers = new HashMap<>();
        }
        TrackerService tracker = trackers.get(key);
        if (tracker == null) {
            // A new config gets its own DefaultTrackerService over the shared realtimeTracker,
            // whose downstream stays defaultTracker.
            tracker = new DefaultTrackerService(context, config, realtimeTracker);
        }
        // Each key keeps its first service, so configs with equal values share one tracker, and
        // the constructor's config maps to defaultTracker.
        if (!trackers.containsKey(key)) {
            trackers.put(key, tracker);
        }

        return tracker;
    }

    private void initFileTrackers(Context context) {
        if (null == realtimeTracker) {
            realtimeTracker = new RealtimeTrackerService(context);
        }
        if (null == defaultTracker) {
            defaultTracker = new DefaultTrackerService(context, config, realtimeTracker);
        }
        if (null == realtimeTracker.getDownstream()) {
            realtimeTracker.setDownstream(defaultTracker);
        }
        if (null == trackers) {
            trackers = new HashMap<>();
        }
        String key = buildKey(config);
        if (!trackers.containsKey(key)) {
            trackers.put(key, defaultTracker);
        }
    }

    private String buildKey(TrackConfig config) {
        if (null == config) {
            return null;
        }
        // For example maxEventCount 1, periodSeconds 0 and batchEventCount 20 give
        // logs_maxEventCount:1_periodSeconds:0_batchEventCount:20.
        return "logs" + "_" + "maxEventCount:" + config.getMaxEventCount() + "_"
                + "periodSeconds:" + config.getPeriodSeconds() + "_"
                + "batchEventCount:" + config.getBatchEventCount();
    }

    public TrackerService getRealtimeTracker() {
        return realtimeTracker;
    }

    public HashMap<String, TrackerService> getInstantTrackers() {
        // Returns the live map, so changes made by a caller affect this manager.
        return instantTrackers;
    }

    public HashMap<String, TrackerService> getBatchTrackers() {
        return batchTrackers;
    }

    public HashMap<String, TrackerService> getTrackers() {
        return trackers;
    }
}
