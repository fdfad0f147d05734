/*
 * Wraps the map read from the properties asset and keeps it as given; getString gives null for any
 * missing key.
 */
package com.bribenex.sdk;

import java.util.Map;

/**
 * The SDK's settings, read from assets/sdk_config.properties.
 */
public class SDKConfigData {
    private final Map<String, String> values;

    public SDKConfigData(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }
}
