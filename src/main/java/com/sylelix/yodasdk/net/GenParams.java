package com.sylelix.yodasdk.net;

/**
 * The inputs a fallback token was built from, kept for the error report when that build fails.
 */
public class GenParams {
    private final int from;
    private final String tk;
    private final String encTk;
    private final String scene;
    private final String version;
    private final int errorCode;

    public GenParams(int from, String tk, String encTk, String scene, String version, int errorCode) {
        this.from = from;
        this.tk = tk;
        this.encTk = encTk;
        this.scene = scene;
        this.version = version;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "GenParams{from=" + from + ", tk='" + tk + "', encTk='" + encTk + "', scene='" + scene
                + "', version='" + version + "', errorCode=" + errorCode + "}";
    }
}
