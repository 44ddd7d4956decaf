package com.rm.app.testing;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rm.app.ConsultantApplication;
import com.rm.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app under test, pointed at the backend stand-in. Each test gets a new Application in one JVM,
 * while ARouter keeps its state in statics and would stay bound to the first: this forgets that
 * state, then starts the app.
 */
public class TestConsultantApplication extends ConsultantApplication {

    @Override
    public void onCreate() {
        BackendServer.shared();
        try {
            for (Class<?> type : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = type.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
