/*
 * Part of the backend stand-in (see BackendServer): the IM messages that the IM SDK stand-in sends
 * and fetches (anyone may send one: POST /im/messages {"from","to","type":"TXT","text"}), each unread
 * for its addressee until that user's client reads the conversation, and the chat module's endpoints —
 * peer info, chat info, the dialogue list, link cards.
 */
package com.rm.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        server.unlogged.add("GET /im/messages");
        server.route("POST", "/im/messages", call -> {
            JsonObject message = call.body.deepCopy();
            for (String field : new String[]{"from", "to", "type"}) {
                if (!message.has(field)) {
                    throw new BackendServer.ApiError("400", "缺少 " + field);
                }
            }
            message.addProperty("msgId", String.valueOf(nextId(server)));
            message.addProperty("time", System.currentTimeMillis());
            message.addProperty("unread", true);
            server.data.getAsJsonArray("imMessages").add(message);
            JsonObject stored = new JsonObject();
            stored.add("msgId", message.get("msgId"));
            stored.add("time", message.get("time"));
            return stored;
        });
        // A client logging in starts from what is unread for its user, by sender, and the newest message.
        server.route("GET", "/im/unread", call -> {
            JsonObject counts = new JsonObject();
            for (JsonObject message : messages(server)) {
                String from = message.get("from").getAsString();
                if (message.has("unread") && message.get("to").getAsString().equals(call.str("user"))) {
                    counts.addProperty(from, counts.has(from) ? counts.get(from).getAsInt() + 1 : 1);
                }
            }
            JsonObject state = new JsonObject();
            state.add("counts", counts);
            state.addProperty("last", String.valueOf(lastId(server)));
            return state;
        });
        // The client reads what the peer sent that it has received, up to the id given in "received".
        server.route("POST", "/im/read", call -> {
            long received = bound(call, "received");
            for (JsonObject message : messages(server)) {
                if (message.get("from").getAsString().equals(call.str("peer")) && message.get("to").getAsString().equals(call.str("user"))
                        && id(message) <= received) {
                    message.remove("unread");
                }
            }
            return null;
        });
        server.route("GET", "/im/messages", call -> {
            long after = call.str("after") == null || call.str("after").isEmpty() ? 0 : Long.parseLong(call.str("after"));
            JsonArray messages = new JsonArray();
            for (JsonObject message : messages(server)) {
                if (message.get("to").getAsString().equals(call.str("to")) && id(message) > after) {
                    messages.add(message);
                }
            }
            return messages;
        });
        server.route("GET", "/im/history", call -> {
            String user = call.str("user");
            String peer = call.str("peer");
            long before = bound(call, "before");
            long received = bound(call, "received");
            int size = Integer.parseInt(call.str("size"));
            List<JsonObject> between = new ArrayList<>();
            for (JsonObject message : messages(server)) {
                String from = message.get("from").getAsString();
                String to = message.get("to").getAsString();
                if (id(message) < before && (from.equals(user) && to.equals(peer) || from.equals(peer) && to.equals(user) && id(message) <= received)) {
                    between.add(message);
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject message : between.subList(Math.max(0, between.size() - size), between.size())) {
                page.add(message);
            }
            return page;
        });
        server.route("POST", "/im/files", call -> {
            String name = "im-" + (server.files.size() + 1) + "-" + call.str("name");
            server.files.put(name, call.raw);
            JsonObject file = new JsonObject();
            file.addProperty("url", server.url() + "/files/" + name);
            return file;
        });
        server.route("POST", "/rfriend/app/user/userInfo/openId", call -> {
            JsonObject info = person(server, String.valueOf(call.str("openId")));
            if (info == null) {
                throw new BackendServer.ApiError("404", "用户不存在");
            }
            return info;
        });
        server.route("PUT", "/rfriend/system/sysUserEasemob", call -> {
            String owner = call.str("ownerEasemobId");
            String to = call.str("toEasemobId");
            if (owner == null || to == null) {
                throw new BackendServer.ApiError("400", "缺少会话双方");
            }
            for (String[] pair : new String[][]{{owner, to}, {to, owner}}) {
                JsonObject dialogue = dialogue(server, pair[0], pair[1]);
                dialogue.addProperty("content", call.str("content"));
                dialogue.addProperty("updateTime", call.str("updateTime"));
            }
            JsonArray peers = new JsonArray();
            peers.add(person(server, to));
            return peers;
        });
        server.route("GET", "/rfriend/system/sysUserEasemob/dialogue/*", call -> {
            String owner = call.path.substring(call.path.lastIndexOf('/') + 1);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement dialogue : server.data.getAsJsonArray("dialogues")) {
                if (dialogue.getAsJsonObject().get("ownerEasemobId").getAsString().equals(owner)) {
                    mine.add(dialogue.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> b.get("updateTime").getAsString().compareTo(a.get("updateTime").getAsString()));
            JsonArray rows = new JsonArray();
            for (JsonObject dialogue : mine) {
                JsonObject row = new JsonObject();
                String peer = dialogue.get("toEasemobId").getAsString();
                JsonObject person = person(server, peer);
                row.addProperty("toEasemobId", peer);
                row.add("name", person == null ? null : person.get("name"));
                row.add("avatar", person == null ? null : person.get("avatar"));
                row.add("content", dialogue.get("content"));
                row.add("updateTime", dialogue.get("updateTime"));
                rows.add(row);
            }
            return rows;
        });
        server.route("GET", "/rfriend/system/sysUserEasemob/ChatLinkCardConfigList", call -> {
            JsonArray cards = new JsonArray();
            String orderNo = call.str("orderNo");
            for (JsonElement card : server.data.getAsJsonArray("linkCards")) {
                JsonObject row = card.getAsJsonObject().deepCopy();
                boolean forOrder = row.has("forOrder") && row.remove("forOrder").getAsBoolean();
                if (forOrder && (orderNo == null || orderNo.isEmpty())) {
                    continue;
                }
                row.addProperty("url", server.url() + row.get("url").getAsString().replace("{orderNo}", forOrder ? orderNo : ""));
                cards.add(row);
            }
            return cards;
        });
    }

    private static List<JsonObject> messages(BackendServer server) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement message : server.data.getAsJsonArray("imMessages")) {
            messages.add(message.getAsJsonObject());
        }
        messages.sort((a, b) -> Long.compare(id(a), id(b)));
        return messages;
    }

    /** A message id that the client gives as a bound; no bound when it is missing or empty. */
    private static long bound(BackendServer.Call call, String name) {
        String id = call.str(name);
        return id == null || id.isEmpty() ? Long.MAX_VALUE : Long.parseLong(id);
    }

    private static long id(JsonObject message) {
        return Long.parseLong(message.get("msgId").getAsString());
    }

    /** The last id given; ids are never given twice, not even after a reset, as clients remember the last they saw. */
    private static long issued;

    private static synchronized long nextId(BackendServer server) {
        issued = Math.max(issued, lastId(server)) + 1;
        return issued;
    }

    private static long lastId(BackendServer server) {
        long last = 0;
        for (JsonObject message : messages(server)) {
            last = Math.max(last, id(message));
        }
        return last;
    }

    private static JsonObject dialogue(BackendServer server, String owner, String to) {
        for (JsonElement dialogue : server.data.getAsJsonArray("dialogues")) {
            JsonObject row = dialogue.getAsJsonObject();
            if (row.get("ownerEasemobId").getAsString().equals(owner) && row.get("toEasemobId").getAsString().equals(to)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("ownerEasemobId", owner);
        row.addProperty("toEasemobId", to);
        server.data.getAsJsonArray("dialogues").add(row);
        return row;
    }

    /** The card of an IM id: an adviser, or a user of the app. */
    private static JsonObject person(BackendServer server, String imId) {
        JsonObject consultant = server.find("consultants", "openId", imId);
        JsonObject info = new JsonObject();
        if (consultant != null) {
            info.add("name", consultant.get("name"));
            info.add("department", consultant.get("department"));
            info.add("position", consultant.get("position"));
            info.addProperty("avatar", server.url() + "/files/" + consultant.get("avatar").getAsString());
            info.addProperty("easemobId", imId);
            return info;
        }
        JsonObject user = server.find("users", "easemobId", imId);
        if (user == null) {
            return null;
        }
        info.add("name", user.get("name"));
        info.addProperty("department", "");
        info.addProperty("position", "");
        info.add("avatar", user.get("photoUrl"));
        info.addProperty("easemobId", imId);
        return info;
    }
}
