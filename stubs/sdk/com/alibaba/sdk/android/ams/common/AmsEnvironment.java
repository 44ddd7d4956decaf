/*
 * Small stand-in for the common part of the push SDK (com.alibaba.sdk.android.ams.common), which is
 * not served here. Only the members that the tree's own ams files (config, locator, spi) and the
 * app call, written from those callers.
 */
package com.alibaba.sdk.android.ams.common;

/**
 * The push servers an app talks to; AmsConfig.setEnvironment picks one by name.
 */
public enum AmsEnvironment {
    ONLINE,
    SANDBOX
}
