/*
 * getTopContext asks StackManager on each call and keeps no field of its own, so it always follows
 * the current stack.
 */
package com.github.galnobex.libs.utils.activity;

import android.content.Context;

import com.github.galnobex.libs.utils.stack.StackManager;

/**
 * The live activities, as kept by {@link StackManager}.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public Context getTopContext() {
        return StackManager.getInstance().getTopContext();
    }
}
