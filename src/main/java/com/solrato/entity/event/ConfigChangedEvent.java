package com.solrato.entity.event;

import com.solrato.entity.CommonEvents;

/**
 * The switch config changed.
 */
public class ConfigChangedEvent extends CommonEvents.ConfigChangedEvent {
}
