/*
 * Annotation with three int constants, 0 to 2, used to type ShakeManager's debugEnv.
 */
package com.solrato.protocol.shake;

public @interface EDebugEnv {
    int DEV = 0;
    int PRE = 1;
    int PRO = 2;
}
