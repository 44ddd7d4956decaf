/*
 * Builds the providers map once, on first class initialization, keying each loaded ServiceProvider
 * by the type it reports; ServiceLocator reads this map to answer lookups.
 */
package com.alibaba.sdk.android.ams.common.spi;

import java.util.HashMap;
import java.util.Map;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Guard;

/* package */ class ServiceRegistry {

    /* package */ static Map<Class<?>, ServiceProvider<?>> providers;

    static {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Map<Class<?>, ServiceProvider<?>> factories = new HashMap<Class<?>, ServiceProvider<?>>();
        // Loads with ServiceLocator's class loader, the loader of this package.
        for (ServiceProvider<?> factory : ServiceLoader.loadServices(ServiceProvider.class, ServiceLocator.class.getClassLoader())) {
            ServiceProvider<?> existing = factories.get(factory.getServiceType());
            // Two providers that report the same service type abort initialization instead of one
            // replacing the other.
            if (factories.containsKey(factory.getServiceType())) {
                throw new IllegalStateException("Ambiguous providers: " + factory.getClass().getCanonicalName() + " versus " + existing.getClass().getCanonicalName());
            }
            factories.put(factory.getServiceType(), factory);
        }
        // Assigned only after the loop finishes, so an exception leaves no partially filled map.
        providers = factories;
    }
}
