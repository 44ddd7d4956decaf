/*
 * Small stand-in for the map search SDK's service addresses (com.amap.api:search, internal; no served
 * version matches the tree's u.java): the base of the REST URLs, from the system property
 * "amap.services.base" ("" when unset; nothing here calls the real service).
 */
package com.amap.api.services.a;

public class i {

    public static String c() {
        return System.getProperty("amap.services.base", "");
    }
}
