/*
 * Annotation holding seven String action codes stored as short tokens.
 */
package com.solrato.protocol.ubt.enums;

public @interface EEventAction {
    String INIT = "auto";
    String TIMER = "timer";
    String MAX_LENGTH = "maxLength";
    String CHANGE_CP = "changeCp";
    String GO_UP = "gotoup";
    String GO_BACK = "gotobk";
    String ERROR = "error";
}
