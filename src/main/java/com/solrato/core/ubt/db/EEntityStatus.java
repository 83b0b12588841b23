/*
 * Integer status codes for stored entities, declared as annotation constants.
 */
package com.solrato.core.ubt.db;

public @interface EEntityStatus {
    int INIT = 0;
    int IN_QUEUE = 1;
    int SUCCESS = 2;
    int FAILED = 3;
    int DIRTY = 99;
}
