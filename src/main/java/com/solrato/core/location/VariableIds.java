/*
 * Holds the binding variable id for the click listener; the mapper names id 2 "listener".
 */
package com.solrato.core.location;

/**
 * VariableIds
 */
public class VariableIds {
    public final static int listener;

    static {
        listener = 2;
    }
}
