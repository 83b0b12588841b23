package com.solrato.base.interfaces;

/**
 * Another name of {@link com.solrato.base.callbacks.ViewProvider}.
 */
public interface ViewProvider extends com.solrato.base.callbacks.ViewProvider {
}
