package com.solrato.entity;

import com.solrato.entity.event.ConfigUpdateEvent;

import java.util.Set;

/**
 * The events the app posts, each a subclass of the event its subscribers take.
 */
public class EntityGroups {

    /** Posted when the last visible activity stops: the app went to the background. */
    public static class Config extends AppStateEvents.BackgroundEvent {
    }

    /** Posted when the app comes to the foreground. */
    public static class Settings2 extends AppStateEvents.ForegroundEvent {
    }

    /** Posted when the home screen is destroyed. */
    public static class Options extends CommonEvents.AppDiedEvent {
    }

    /** Posted when the switch config has loaded. */
    public static class Payload extends ConfigUpdateEvent {
    }

    /** Posted when reward coins went into the wallet. */
    public static class Group extends CommonEvents.FundRefreshEvent {
    }

    /** Asks the cart to reload, keeping the given sku ids selected. */
    public static class TagFilter extends CommonEvents.RefreshCartEvent {
        public Set<String> tags;
    }
}
