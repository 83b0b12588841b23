package com.solrato.base.item;

/**
 * Another name of {@link com.solrato.base.callbacks.ViewProvider}.
 */
public interface ViewProvider extends com.solrato.base.callbacks.ViewProvider {
}
