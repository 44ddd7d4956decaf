/*
 * Part of the backend stand-in (see BackendServer): the browser module's endpoint, the user id
 * encrypted for web pages, and the plain web pages the app links to (user agreement, privacy policy).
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

    /** The web pages the app opens in its browser page, by path: a title and a few lines. */
    static String page(String path) {
        switch (path) {
            case "/rfriend/rFriendUserAggrement.html":
                return html("用户协议", "欢迎使用本应用。", "使用本应用即表示您同意本协议的全部条款。",
                        "我们为销售顾问提供客户动态、服务订单与消息等服务。");
            case "/rfriend/rFriendPrivacyPolicy.html":
                return html("隐私政策", "我们重视您的个人信息保护。",
                        "我们仅在提供服务所必需的范围内收集和使用您的信息，未经您同意不会向第三方提供。");
            default:
                return null;
        }
    }

    private static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            page.append("<p>").append(line).append("</p>");
        }
        return page.append("</body></html>").toString();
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
