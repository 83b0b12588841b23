package com.manager;

/**
 * Member ("vip") mode is the prime state kept by {@link PrimeManager}.
 */
public class VipManager {

    private static final VipManager instance = new VipManager();

    public static VipManager getInstance() {
        return instance;
    }

    public boolean isVipMode() {
        return PrimeManager.getInstance().isPrime();
    }
}
