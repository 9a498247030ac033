package com.mitano.knowledgemesh.other;

import java.util.HashMap;
import java.util.Map;

/**
 * Small map builders.
 */
public final class MapUtils {

    private MapUtils() {}

    /** A mutable map with one entry. */
    public static Map<String, Object> mapOf(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
