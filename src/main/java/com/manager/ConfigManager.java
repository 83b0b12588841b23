package com.manager;

import java.util.Map;

/**
 * Reads the server switch config ({@link SwitchConfigManager}) by group: a group's on-state, its
 * extras, or one typed value from its extras.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String group, boolean defaultValue) {
        return SwitchConfigManager.getInstance().isOn(group, defaultValue);
    }

    public Map<String, Object> getMap(String group) {
        return SwitchConfigManager.getInstance().getExtras(group);
    }

    public <T> T getValue(String group, String key, Class<T> cls) {
        return SwitchConfigManager.getInstance().getRule(group, key, cls);
    }
}
