/*
 * Checks that the token callback's `onResult` writes exactly one debug entry under
 * `WatchManSdk.TAG`. The entry reads "getToken-->onResult-->code:" followed by the code, then
 * ",msg:" and the message.
 */
package com.rm.lib;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The WatchMan token result goes to the debug log under the SDK's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchManTokenCallbackTest {

    @Test
    public void logsTheResult() {
        // Robolectric keeps log entries in `ShadowLog`, so the message can be read back by tag.
        new WatchManTokenCallback(new WatchManInterceptor()).onResult(200, "token-1");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WatchManSdk.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("getToken-->onResult-->code:200,msg:token-1", logs.get(0).msg);
    }
}
