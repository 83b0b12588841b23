/*
 * Integer codes naming kinds of data provider, declared as constants.
 */
package com.solrato.core.ubt.data;

public @interface EDataProviderType {
    int EVENT = 1;
    int DEVICE = 2;
    int RUNTIME = 3;
    int CHANNEL = 5;
    int OTHERS = 4;
    int BLACK_LIST = 99;
}
