/*
 * Bit flags for report versions; ALL ORs V2 (1) and V3 (2), giving 3.
 */
package com.solrato.core.ubt.model;

public @interface EReportVersion {
    int V2 = 1;
    int V3 = 1 << 1;
    int ALL = V2 | V3;
}
