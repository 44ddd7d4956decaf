/*
 * Small stand-in for tnet's SPDY agent (org.android.spdy, bundled with the push SDK, not served here):
 * loading the certificates TLS sessions trust. The stand-in's sessions use the JVM's own trust store,
 * so there is nothing to load.
 */
package org.android.spdy;

public class SpdyAgent {

    public static void InitializeCerts() {
    }
}
