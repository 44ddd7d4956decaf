/*
 * Part of the backend stand-in (see BackendServer): the browser module's endpoint, the user id
 * encrypted for web pages.
 */
package com.rm.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

final class BrowserEndpoints {

    /** This server's own key: the encrypted ids it gives are its own, the same for a user each time. */
    private static final String KEY = UUID.randomUUID().toString();

    private BrowserEndpoints() {
    }

    static void register(BackendServer server) {
        // Form fields: token (the app's login) and context (the user id to encrypt).
        server.route("POST", "/user/1.0/encryptContext", call -> {
            String token = call.str("token");
            if (token == null || token.isEmpty()) {
                throw new BackendServer.ApiError("401", "未登录");
            }
            String userId = call.str("context");
            if (userId == null || server.find("users", "userId", userId) == null) {
                throw new BackendServer.ApiError("404", "用户不存在");
            }
            return encrypt(userId);
        });
    }

    private static String encrypt(String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((KEY + ":" + userId).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
