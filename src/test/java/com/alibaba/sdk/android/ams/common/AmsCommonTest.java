/*
 * Tests the SDK's service locator and the one-time settings in AmsConfig. setUp saves the global
 * environment and application and clears the environment; tearDown restores both, so each test
 * starts with no environment and leaves the globals as it found them. setEnvironment matches names
 * in any case and maps an unknown name to ONLINE. It accepts a call that gives the same
 * environment again and throws IllegalStateException on a different one.
 */
package com.alibaba.sdk.android.ams.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alibaba.sdk.android.ams.common.config.AmsConfig;
import com.alibaba.sdk.android.ams.common.config.AmsGlobals;
import com.alibaba.sdk.android.ams.common.locator.AmsService;
import com.alibaba.sdk.android.ams.common.locator.CommonLocator;
import com.alibaba.sdk.android.ams.common.spi.ServiceLocator;
import com.alibaba.sdk.android.push.CloudPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's locator finds the push service through the tree's ServiceLoader, and AmsConfig keeps
 * the first environment.
 */
@RunWith(RobolectricTestRunner.class)
public class AmsCommonTest {

    private AmsEnvironment environment;
    private Application application;

    @Before
    public void setUp() {
        // Saved so tearDown can put back whatever other tests or the SDK had set.
        environment = AmsGlobals.environment;
        application = AmsGlobals.application;
        // Only the environment is cleared, so each test's first setEnvironment is a first call;
        // the application is just restored afterwards.
        AmsGlobals.environment = null;
    }

    @After
    public void tearDown() {
        AmsGlobals.environment = environment;
        AmsGlobals.application = application;
    }

    @Test
    public void locatorGivesThePushService() {
        AmsService service = CommonLocator.getService();
        assertTrue(service instanceof CloudPushService);
        // The second call gives the same instance, so the locator keeps what it found.
        assertSame(service, CommonLocator.getService());
    }

    /**
     * The generic locator has no entry for AmsService itself and throws; the service is only
     * reachable through CommonLocator.
     */
    @Test(expected = IllegalArgumentException.class)
    public void onlyTheFactoryIsRegistered() {
        ServiceLocator.getService(AmsService.class);
    }

    @Test
    public void firstEnvironmentStays() {
        AmsConfig.setEnvironment("ONLINE");
        // Differs only in case, so it names the same environment and does not throw.
        AmsConfig.setEnvironment("online");
        try {
            // A different environment after the first throws, and ONLINE stays in place.
            AmsConfig.setEnvironment("SANDBOX");
            fail("the environment was reset");
        } catch (IllegalStateException expected) {
            assertEquals(AmsEnvironment.ONLINE, AmsGlobals.environment);
        }
    }

    @Test
    public void unknownEnvironmentBecomesOnline() {
        AmsConfig.setEnvironment("DAILY");
        assertEquals(AmsEnvironment.ONLINE, AmsGlobals.environment);
        // the same name again is no reset
        AmsConfig.setEnvironment("DAILY");
        assertEquals(AmsEnvironment.ONLINE, AmsGlobals.environment);
    }

    @Test
    public void environmentNamesMatchInAnyCase() {
        AmsConfig.setEnvironment("sandbox");
        AmsConfig.setEnvironment("SANDBOX");
        assertEquals(AmsEnvironment.SANDBOX, AmsGlobals.environment);
    }

    @Test
    public void applicationIsKeptAndNullRefused() {
        Application app = RuntimeEnvironment.getApplication();
        AmsConfig.setApplication(app);
        assertSame(app, AmsGlobals.application);
        try {
            // Null is refused with IllegalArgumentException, and the application set earlier
            // stays.
            AmsConfig.setApplication(null);
            fail("a null application was taken");
        } catch (IllegalArgumentException expected) {
            assertSame(app, AmsGlobals.application);
        }
    }
}
