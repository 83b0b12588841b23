package com.sylelix.innosdk.pb;

/**
 * Stand-in for the device-token SDK's token pair (see InnoMain).
 */
public class InnoValue {
    private final String tk;
    private final String innoSeed;

    public InnoValue(String tk, String innoSeed) {
        this.tk = tk;
        this.innoSeed = innoSeed;
    }

    public String getTk() {
        return tk;
    }

    public String getInnoSeed() {
        return innoSeed;
    }
}
