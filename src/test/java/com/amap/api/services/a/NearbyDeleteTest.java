/*
 * Builds the request object u under Robolectric with an API key placed in the app's manifest
 * metadata and the base URL redirected by a system property. It then checks the form body, the
 * full URL and the parsed status. tearDown clears the property so other tests see the default
 * base.
 */
package com.amap.api.services.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map search SDK's "delete my nearby data" request builds its body and URL and reads its
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDeleteTest {

    @After
    public void tearDown() {
        System.clearProperty("amap.services.base");
    }

    @Test
    public void buildsTheRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("com.amap.api.v2.apikey", "amap-key-1");
        // The key is read from application metadata, so it is set on the package info Robolectric
        // keeps for this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        System.setProperty("amap.services.base", "http://127.0.0.1:9/v1");

        u request = new u(app, "consultant-7");

        assertEquals("key=amap-key-1&userid=consultant-7", request.g());
        assertEquals("http://127.0.0.1:9/v1/nearby/data/delete", request.i());
        // An answer whose status is "1" parses to 0.
        assertEquals(0, request.a("{\"status\":\"1\"}"));
    }
}
