/*
 * Small stand-in for the map search SDK's checked exception (com.amap.api:search; no served version
 * holds the internals the tree's com/amap/api/services/a/u.java is written against).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
