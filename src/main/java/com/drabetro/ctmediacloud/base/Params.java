/*
 * Collects form fields for ApiService. Every value is stored as its String.valueOf text, and a
 * null key or value is dropped.
 */
package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form parameters of one request, in the order they were put; null values are left out.
 */
public class Params {
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public Params put(String key, Object value) {
        if (key != null && value != null) {
            // Putting a key again replaces its value but keeps its first position, as
            // LinkedHashMap does.
            urlParams.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
