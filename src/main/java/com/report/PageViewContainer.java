package com.report;

/**
 * Another name of {@link PVContainer}.
 */
public interface PageViewContainer extends PVContainer {
}
