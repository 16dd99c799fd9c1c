/*
 * Small working replacement for the outside config store: a context-free, process-wide key/value store
 * that the start fills (kickAction, appID) and the push parts read.
 */
package com.config.store;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

    private static ConfigStore instance;
    private final Map<String, String> values = new HashMap<String, String>();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public synchronized String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }
}
