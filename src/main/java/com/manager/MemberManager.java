package com.manager;

/**
 * Membership is the prime state kept by {@link PrimeManager}.
 */
public class MemberManager {

    private static final MemberManager instance = new MemberManager();

    public static MemberManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        return PrimeManager.getInstance().isPrime();
    }
}
