/*
 * Integer message type codes: business 0, event 1, error 99.
 */
package com.solrato.core.ubt.model;

public @interface EMessageType {
    int BUSINESS = 0;
    int EVENT = 1;
    int ERROR = 99;
}
