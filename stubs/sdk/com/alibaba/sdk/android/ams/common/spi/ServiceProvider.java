/*
 * Small stand-in for the common part of the push SDK (com.alibaba.sdk.android.ams.common), which is
 * not served here. Only the members that the tree's own ams files (config, locator, spi) and the
 * app call, written from those callers.
 */
package com.alibaba.sdk.android.ams.common.spi;

/**
 * A provider that ServiceLoader loads: ServiceRegistry files it under its service type, and
 * ServiceLocator hands out its instance.
 */
public interface ServiceProvider<T> {

    Class<?> getServiceType();

    T getInstance();
}
