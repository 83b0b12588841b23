/*
 * Single-method callback that receives a boolean shake state from its caller.
 */
package com.solrato.protocol.shake;

public interface ShakeListener {
    void onShakeChanged(boolean isShake);
}
