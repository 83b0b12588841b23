package com.solrato.entity.event;

/**
 * The switch config was updated.
 */
public class ConfigUpdateEvent extends ConfigChangedEvent {
}
