package com.garrilio;

/**
 * The name under which app start installs {@link GarriLioMain}.
 */
public class AppEventBusIndex extends GarriLioMain {
}
