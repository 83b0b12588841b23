package com.garrilio;

/**
 * The name under which app start installs {@link GarriLioExtra}.
 */
public class ModuleEventBusIndex extends GarriLioExtra {
}
