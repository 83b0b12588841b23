/*
 * Int codes for reportEvent; RES_CLOSE has no branch there, closing goes through reportClose.
 */
package com.brimevex.mall.launch;

public @interface EAdvertisingReportType {
    int RES_IMP = 0;
    int RES_IN = 1;
    int RES_MISS = 2;
    int RES_CLICK = 3;
    int RES_CLOSE = 4;
}
