/*
 * Caches whether the "prime" feature is enabled in FeatureManager. The value is read on the first
 * isPrime call and updated by refresh, which FeatureManager calls after each applied feature
 * change.
 */
package com.manager;

public class PrimeManager {

    private Boolean primeCached = null;

    private PrimeManager() {

    }

    public static PrimeManager getInstance() {
        return PrimeHolder.instance;
    }

    /**
     * @return 是否开启prime
     */
    public synchronized boolean isPrime() {
        if (primeCached == null) {
            primeCached = FeatureManager.getInstance().isFeatureEnabled("prime");
        }
        return primeCached;
    }

    /**
     * 如果主态变更，更新主态标识
     */
    public void refresh() {
        boolean prime = FeatureManager.getInstance().isFeatureEnabled("prime");
        // Before the first isPrime call the cache stays null, so the value is read fresh later.
        // After that, it changes only when the flag differs.
        if (primeCached != null && primeCached != prime) {
            primeCached = prime;
        }
    }

    private static class PrimeHolder {
        private static final PrimeManager instance = new PrimeManager();
    }
}
