/*
 * Reads Alipay's answer map into two fields. A null map leaves both fields null.
 */
package com.calraVia.alipay;

import java.util.Map;

/** Alipay's answer map: resultStatus ("9000" paid), result and memo. */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map makes no call on the map, and both getters then return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
