package com.report;

/**
 * The activity-side name of {@link PVContainer}.
 */
public interface PageInfoProvider extends PVContainer {
}
