/*
 * Puts two providers into ARouter's Warehouse tables by reflection: ServiceRoutes supplies the
 * service paths and extra keys, and Recorder is the degrade service that receives each navigation
 * that finds no route. Search code can then ask for the service provider and navigate to its
 * paths, and a test inspects asked() afterwards. The tables live in static fields, so each test
 * needs its own instance.
 */
package com.welreria.search;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The navigations the search pages ask of the Service module, whose route provider and pages are
 * not written yet: registers a provider of plain paths and extra keys in ARouter (its tables are
 * cleared with each test's Application), and records each navigation to a path that no page has,
 * with its extras, as ARouter hands it to the degrade service.
 */
final class AskedRoutes {

    /**
     * No page is registered for these paths, so navigating to any of them ends in Recorder.onLost.
     */
    static final String SERVICE_DETAILS = "/askedRoutes/serviceDetails";
    static final String AGREEMENT_DETAILS = "/askedRoutes/agreementDetails";
    static final String CONSULTANT_LIST = "/askedRoutes/consultantList";
    static final String UPLOAD_AGREEMENT = "/askedRoutes/uploadAgreement";

    /**
     * Filled by the inner Recorder in arrival order.
     */
    private final List<Postcard> asked = new ArrayList<>();

    AskedRoutes() throws ReflectiveOperationException {
        provide(CustomerServiceRouteProvider.class, new ServiceRoutes());
        provide(DegradeService.class, new Recorder());
    }

    /** The navigations asked for, oldest first. */
    List<Postcard> asked() {
        // The live list, so entries added later appear in a list obtained earlier.
        return asked;
    }

    @SuppressWarnings("unchecked")
    private static void provide(Class<? extends IProvider> type, IProvider provider) throws ReflectiveOperationException {
        // Warehouse is reached by class name and its static fields read by reflection.
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        // The route path is "/askedRoutes/" plus the interface's simple name, for example
        // "/askedRoutes/DegradeService", all in group "askedRoutes".
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, provider.getClass(), "/askedRoutes/" + type.getSimpleName(),
                "askedRoutes", null, -1, Integer.MIN_VALUE);
        ((Map<String, RouteMeta>) table(warehouse, "providersIndex")).put(type.getName(), meta);
        ((Map<String, RouteMeta>) table(warehouse, "routes")).put(meta.getPath(), meta);
        ((Map<Class<?>, IProvider>) table(warehouse, "providers")).put(provider.getClass(), provider);
    }

    private static Object table(Class<?> warehouse, String name) throws ReflectiveOperationException {
        Field field = warehouse.getDeclaredField(name);
        field.setAccessible(true);
        // null as the receiver because the fields are static.
        return field.get(null);
    }

    /**
     * Not static, so it can add to the enclosing instance's list.
     */
    private final class Recorder implements DegradeService {
        @Override
        public void onLost(Context context, Postcard postcard) {
            asked.add(postcard);
        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * Returns plain strings as extra keys, so tests can read the sent extras under these same
     * names.
     */
    private static final class ServiceRoutes implements CustomerServiceRouteProvider {
        @Override
        public String getServiceUploadAgreementPath() {
            return UPLOAD_AGREEMENT;
        }

        @Override
        public String getServiceAgreementDetailsPath() {
            return AGREEMENT_DETAILS;
        }

        @Override
        public String getServiceServiceDetailsPath() {
            return SERVICE_DETAILS;
        }

        @Override
        public String getServiceAgreementNo() {
            return "agreementNo";
        }

        @Override
        public String getServiceOrderNo() {
            return "orderNo";
        }

        @Override
        public String getServiceAgreementType() {
            return "agreementType";
        }

        @Override
        public String getServiceSignUrl() {
            return "signUrl";
        }

        @Override
        public String getKeyServiceType() {
            return "serviceType";
        }

        @Override
        public String getServiceModulePagePath() {
            // This module path has no page either, so a navigation to it is recorded too.
            return "/askedRoutes/service";
        }

        @Override
        public String getServiceConsultantListPath() {
            return CONSULTANT_LIST;
        }

        @Override
        public void init(Context context) {
        }
    }
}
