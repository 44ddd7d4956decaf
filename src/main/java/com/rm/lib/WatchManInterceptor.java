package com.rm.lib;

/**
 * Owner of the WatchMan token callback (WatchManTokenCallback keeps it). The app holds no token
 * request that would use the callback, so this adds nothing to any request.
 */
public class WatchManInterceptor {
}
