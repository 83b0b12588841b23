package com.obvelia.base;

/**
 * Load and retry callbacks of a loading view ({@link LoadCallbacks} under the loader's name).
 */
public interface LoadListener extends LoadCallbacks {
}
