/*
 * Checks the app's start-up work, which runs while Robolectric creates the application before the
 * test. Each module init writes a line under the "ModuleInit" tag. The test looks for those lines
 * and for what they set up: the application component's data manager and the login service behind
 * the router. The identifier init runs on a looper thread, so the test waits for its line instead
 * of asserting it at once.
 */
package com.rm.lib.init;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The app's start-up work runs through com.rm.lib.init. */
@RunWith(RobolectricTestRunner.class)
public class ModuleInitTest {

    private static List<String> inits() {
        // Reads the logs again on each call, so the polling in `Wait.until` can see entries
        // written after the test started.
        return ShadowLog.getLogsForTag("ModuleInit").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startUpWorkRunsAsModuleInits() {
        assertTrue(inits().contains("init appComponent"));
        assertTrue(inits().contains("init router"));
        assertTrue(inits().contains("init utils"));
        // The application object is expected to implement `IBaseApplication` and to have built its
        // component's data manager during start-up.
        assertNotNull(((IBaseApplication) RuntimeEnvironment.getApplication()).getAppComponent().getDataManager());
        assertNotNull(RouterManager.getInstance().getService(ILoginService.class));
        // Polled instead of asserted because this init's line is written from a looper thread and
        // may arrive after the test begins.
        Wait.until("the looper-thread init", () -> inits().contains("init identifier"));
    }
}
