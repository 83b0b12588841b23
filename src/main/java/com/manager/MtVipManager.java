package com.manager;

/**
 * Member ("vip") mode is the prime state kept by {@link PrimeManager}.
 */
public class MtVipManager {

    private static final MtVipManager instance = new MtVipManager();

    public static MtVipManager getInstance() {
        return instance;
    }

    public boolean isVipMode() {
        return PrimeManager.getInstance().isPrime();
    }
}
