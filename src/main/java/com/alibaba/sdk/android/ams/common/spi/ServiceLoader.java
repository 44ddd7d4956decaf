/*
 * Supplies the provider list for the registry. The static initializer fixes the provider class
 * name to PushServiceProvider's. loadServices instantiates that one class through the given loader
 * and casts it to the requested type, so a successful call returns a one-element list whatever
 * interface is asked for. Any failure is rethrown as IllegalStateException.
 */
package com.alibaba.sdk.android.ams.common.spi;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.sdk.android.push.impl.spi.PushServiceProvider;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Guard;

public class ServiceLoader {

    private static final String providerClassName;

    static {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        providerClassName = PushServiceProvider.class.getName();
    }

    /**
     * Loads the provider instances for the given service(iface param)
     *
     * @param classLoader ClassLoader
     * @return a list holding the provider instance for the requested service(iface param)
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadServices(Class<T> iface, ClassLoader classLoader) {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String serviceName = iface.getName();
        try {
            List<T> ret = new ArrayList<T>();
            // newInstance needs an accessible no-argument constructor; a class that does not
            // implement iface makes cast throw ClassCastException, which the catch below also
            // wraps.
            ret.add(iface.cast(classLoader.loadClass(providerClassName).newInstance()));
            return ret;
        } catch (Exception e) {
            throw new IllegalStateException("Fail to load ams-spi-services for " + serviceName, e);
        }
    }
}
