/*
 * Annotation type grouping int source-type constants, with 0 as the default.
 */
package com.solrato.middleware.shake.screen.ui;

public @interface EMarkViewSourceType {
    int DEFAULT = 0;
    int EDIT_FROM_PIC_SELETOR = 1;
    int EDIT_FROM_REPORT = 1;
}
