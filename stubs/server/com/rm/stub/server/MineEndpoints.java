/*
 * Part of the backend stand-in (see BackendServer): the mine module's endpoints — the consultant's
 * profile, its change (WeChat ID and avatar), logout — and the file upload, whose file GET
 * /files/{name} serves back.
 */
package com.rm.stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MineEndpoints {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private MineEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("POST", "/rfriend/app/user/info", call -> info(call.user));
        // The app changes only the WeChat ID (sent as "name") and the avatar; a field not sent
        // stays as it is.
        server.route("POST", "/rfriend/app/user/update", call -> {
            String name = call.str("name");
            if (name != null) {
                call.user.addProperty("wxName", name);
            }
            String avatar = call.str("avatar");
            if (avatar != null) {
                call.user.addProperty("photoUrl", avatar);
            }
            return info(call.user);
        });
        server.route("POST", "/rfriend/app/logout", call -> null);
        server.route("POST", "/rfriend/common/oss/file", call -> {
            String name = store(server, call);
            return server.url() + "/files/" + name;
        });
    }

    /** The profile as the app reads it. */
    private static JsonObject info(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("userName", user.get("name"));
        info.add("mobile", user.get("phone"));
        info.add("weChatName", user.get("wxName"));
        info.add("email", user.get("email"));
        info.add("department", user.get("department"));
        info.add("position", user.get("position"));
        info.add("avatar", user.get("photoUrl"));
        return info;
    }

    /**
     * Keeps the file part of a multipart/form-data body under a new name, which it returns.
     */
    private static String store(BackendServer server, BackendServer.Call call) {
        String type = call.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new BackendServer.ApiError("400", "请上传文件");
        }
        byte[] delimiter = ("\r\n--" + type.substring(at + "boundary=".length()).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        // A part starts after a delimiter line, its headers end at a blank line, its content at the
        // next delimiter; the first delimiter has no line break before it.
        int start = indexOf(raw, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(raw, delimiter, headersEnd + 4);
            if (end < 0) {
                break;
            }
            Matcher fileName = FILE_NAME.matcher(new String(raw, start, headersEnd - start, StandardCharsets.UTF_8));
            if (fileName.find()) {
                String original = fileName.group(1);
                int dot = original.lastIndexOf('.');
                String name = UUID.randomUUID() + (dot < 0 ? "" : original.substring(dot));
                server.files.put(name, Arrays.copyOfRange(raw, headersEnd + 4, end));
                return name;
            }
            start = end + 2;
        }
        throw new BackendServer.ApiError("400", "请上传文件");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
