/*
 * Factories for new, empty, mutable hash sets and hash maps, typed by inference at the call site.
 */
package com.rm.lib.share.imodel.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> Set<T> createSet() {
        return new HashSet<>();
    }

    public static <K, V> Map<K, V> createMap() {
        return new HashMap<>();
    }
}
