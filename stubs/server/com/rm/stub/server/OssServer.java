/*
 * Stand-in for the OSS object store, which can't be had here: a small in-memory HTTP server (the
 * JDK's com.sun.net.httpserver) on 127.0.0.1 answering the two object calls the OSS SDK makes for
 * the app, path style as the SDK sends them to an IP endpoint: PUT /{bucket}/{key} stores the body,
 * GET /{bucket}/{key} serves it (or OSS's NoSuchKey error). Credentials and signatures are not
 * checked. An OssParameter with endpoint() as its endpoint and domain(bucket) as its domain reaches it,
 * and the URLs it gives (domain/key) are served by it too.
 */
package com.rm.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class OssServer {

    private static OssServer shared;

    private final HttpServer server;
    /** "bucket/key" to the object's bytes. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private OssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The one object store of this JVM, started on first use. */
    public static synchronized OssServer shared() {
        if (shared == null) {
            try {
                shared = new OssServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** The endpoint an OssParameter gives the OSS SDK. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The domain the bucket's objects are served under: domain(bucket) + "/" + key. */
    public String domain(String bucket) {
        return endpoint() + "/" + bucket;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        int slash = path.indexOf('/', 1);
        if (slash < 0 || slash == path.length() - 1) {
            error(exchange, 400, "InvalidObjectName", "no bucket and key in " + path);
            return;
        }
        String name = path.substring(1);
        if ("PUT".equals(method)) {
            byte[] body = read(exchange.getRequestBody());
            objects.put(name, body);
            exchange.getResponseHeaders().set("ETag", etag(body));
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if ("GET".equals(method)) {
            byte[] body = objects.get(name);
            if (body == null) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            exchange.getResponseHeaders().set("ETag", etag(body));
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            BackendServer.send(exchange, 200, "application/octet-stream", body);
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        BackendServer.send(exchange, status, "application/xml", xml);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    /** The object's MD5 in hex, quoted, as OSS gives a simple upload's ETag. */
    private static String etag(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
