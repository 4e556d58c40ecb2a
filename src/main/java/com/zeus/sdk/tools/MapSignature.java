package com.zeus.sdk.tools;

import java.util.Map;
import java.util.TreeMap;

public class MapSignature {

    /**
     * The params sorted by key, as "key1=value1&key2=value2"; a null value is written as "".
     */
    public static String buildSortedStr(Map<String, String> params) {
        StringBuilder sorted = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so "Z" comes before "a"; a null key
        // would throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The first pair gets no leading "&": {b=2, a=1} gives "a=1&b=2".
            if (sorted.length() > 0) {
                sorted.append('&');
            }
            sorted.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sorted.toString();
    }
}
