package com.alibaba.sdk.android.ams.common.spi;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Guard;

public final class ServiceLocator {

    public ServiceLocator() {
        if (this == null) {
            Guard.access$0();
        }
        Exist.started();
    }

    /**
     * This service provider provides instances of the given service(iface param)
     *
     * @return the service instance from the service-provider for the requested service(iface param)
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> iface) {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The first use here triggers the registry's static loading, so any failure in that
        // loading surfaces on this call.
        ServiceProvider<?> factory = ServiceRegistry.providers.get(iface);
        if (factory == null) {
            throw new IllegalArgumentException("No factory was registered for " + iface.getCanonicalName());
        }
        // cast checks the provider's instance against iface, throwing ClassCastException on a
        // mismatch instead of failing later.
        return iface.cast(factory.getInstance());
    }
}
