/*
 * Starts a JDK HttpServer on a free loopback port before each test and points the fetcher's static
 * base URL at it; afterwards both are cleared so the static setting does not carry into other
 * tests. The server chooses the answer by path: JSON, plain text, text that is not JSON, or a 404.
 * getJsonObject takes a path relative to the base URL, while getRawText takes a full URL.
 */
package com.netease.mobsec.rjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The security SDK's fetcher GETs JSON and text from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataFetcherTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Unlisted paths get 404 with a valid JSON body, so the null for /v1/missing comes
            // from the status, not from parsing.
            int status = 200;
            String body;
            if (path.equals("/v1/conf")) {
                body = "{\"interval\":30,\"enabled\":true}";
            } else if (path.equals("/v1/text")) {
                body = "plain";
            } else if (path.equals("/v1/broken")) {
                body = "not json";
            } else {
                status = 404;
                body = "{}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent here must match the bytes written, or the client would wait for more
            // data.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RemoteDataFetcher.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Reset to null so the next test starts from the default base.
        RemoteDataFetcher.setBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void fetchesJsonFromTheBaseUrl() {
        JSONObject conf = RemoteDataFetcher.getJsonObject("/v1/conf", 3000);

        assertEquals(30, conf.optInt("interval"));
        assertEquals(true, conf.optBoolean("enabled"));
        assertEquals("plain", RemoteDataFetcher.getRawText(RemoteDataFetcher.getBaseUrl() + "/v1/text", 3000));
    }

    @Test
    public void failuresGiveNothing() {
        // Both a 404 and a body that is not JSON give null, while getRawText on a 404 gives an
        // empty string.
        assertNull(RemoteDataFetcher.getJsonObject("/v1/missing", 3000));
        assertNull(RemoteDataFetcher.getJsonObject("/v1/broken", 3000));
        assertEquals("", RemoteDataFetcher.getRawText(RemoteDataFetcher.getBaseUrl() + "/v1/missing", 3000));
        // no base URL set: the blanked default leaves only the api path, which is no URL
        RemoteDataFetcher.setBaseUrl(null);
        assertNull(RemoteDataFetcher.getJsonObject("/v1/conf", 3000));
    }
}
