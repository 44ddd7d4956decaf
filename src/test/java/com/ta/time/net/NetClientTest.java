/*
 * Checks what NetClient.request and HostnameSslSocketFactory return when run under Robolectric.
 * The request yields null but still sets the http.keepAlive system property. Socket factories
 * compare equal by host name, while createSocket gives null and the cipher suite list is empty.
 */
package com.ta.time.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

/**
 * NetClient and HostnameSslSocketFactory run their visible code; their hidden bodies go to the
 * hardening-runtime stand-in, which runs none of them.
 */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    @Test
    public void requestTurnsOnKeepAliveAndLeavesTheHiddenBodyUnrun() {
        NetResponse response = NetClient.request("/time", "a=1", false);

        assertNull(response);
        // System properties are global to the JVM, so this value stays set for later tests in the
        // same process.
        assertEquals("true", System.getProperty("http.keepAlive"));
    }

    @Test
    public void socketFactoriesAreEqualByHost() throws Exception {
        HostnameSslSocketFactory factory = new HostnameSslSocketFactory("time.example");

        // Two factories for the same host are equal; a different host makes them unequal.
        assertTrue(factory.equals(new HostnameSslSocketFactory("time.example")));
        assertFalse(factory.equals(new HostnameSslSocketFactory("other.example")));
        HostnameSslSocketFactory empty = new HostnameSslSocketFactory("");
        assertFalse(empty.equals(empty));
        assertNull(factory.createSocket(new Socket(), "time.example", 443, true));
        assertEquals(0, factory.getSupportedCipherSuites().length);
    }
}
