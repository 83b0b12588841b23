package com.brinotia.innotechchat.data;

import java.util.List;

/**
 * The threads with messages that came while the user was offline, as a login answer lists them.
 */
public class OfflineThreadsResult {
    private List<Thread> threads;

    public OfflineThreadsResult(List<Thread> threads) {
        this.threads = threads;
    }

    public List<Thread> getThreads() {
        return threads;
    }
}
