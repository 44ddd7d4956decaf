/*
 * Part of the backend stand-in (see BackendServer): the push server that the push SDK stand-in
 * talks to. Registering a device gives it a device id; anyone may send a push to a device id (a test,
 * or a person: curl -d '{"deviceId":"…","type":"notification","title":"…","summary":"…",
 * "extras":{"jumpPagePath":"…","jumpPageParam":"{…}"}}' <server>/push/messages); the device fetches
 * the pushes sent to it. A push is a "notification" (title, summary, extras; "openType":"none" when a
 * tap should open nothing) or a "message" (title, content).
 */
package com.rm.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(BackendServer server) {
        server.data.add("pushDevices", new JsonArray());
        server.data.add("pushMessages", new JsonArray());
        server.route("POST", "/push/devices", call -> {
            String packageName = call.str("packageName");
            if (packageName == null || packageName.isEmpty()) {
                throw new BackendServer.ApiError("400", "缺少 packageName");
            }
            JsonObject device = new JsonObject();
            device.addProperty("deviceId", UUID.randomUUID().toString().replace("-", ""));
            device.addProperty("packageName", packageName);
            server.data.getAsJsonArray("pushDevices").add(device);
            JsonObject registered = new JsonObject();
            registered.add("deviceId", device.get("deviceId"));
            return registered;
        });
        server.route("POST", "/push/messages", call -> {
            String deviceId = call.str("deviceId");
            if (deviceId == null || server.find("pushDevices", "deviceId", deviceId) == null) {
                throw new BackendServer.ApiError("404", "设备未注册");
            }
            String type = call.str("type");
            if (!"notification".equals(type) && !"message".equals(type)) {
                throw new BackendServer.ApiError("400", "type 须为 notification 或 message");
            }
            JsonArray messages = server.data.getAsJsonArray("pushMessages");
            JsonObject message = call.body.deepCopy();
            message.addProperty("msgId", messages.size() + 1);
            messages.add(message);
            JsonObject sent = new JsonObject();
            sent.add("msgId", message.get("msgId"));
            return sent;
        });
        // The device asks every half second: these fetches stay out of the request log.
        server.unlogged.add("GET /push/messages");
        server.route("GET", "/push/messages", call -> {
            String deviceId = call.str("deviceId");
            long after = Long.parseLong(call.str("after"));
            JsonArray messages = new JsonArray();
            for (JsonElement message : server.data.getAsJsonArray("pushMessages")) {
                JsonObject row = message.getAsJsonObject();
                if (row.get("deviceId").getAsString().equals(deviceId) && row.get("msgId").getAsLong() > after) {
                    messages.add(row);
                }
            }
            return messages;
        });
    }
}
