/*
 * Obtains an AmsService by looking up the AmsFactory registered with ServiceLocator and calling
 * its create method on each getService call; a missing factory surfaces as ServiceLocator's
 * IllegalArgumentException.
 */
package com.alibaba.sdk.android.ams.common.locator;

import com.alibaba.sdk.android.ams.common.spi.ServiceLocator;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Guard;

public class CommonLocator {

    public static AmsService getService() {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return getFactory().create();
    }

    private static AmsFactory getFactory() {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return ServiceLocator.getService(AmsFactory.class);
    }
}
