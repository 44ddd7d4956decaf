/*
 * Part of the backend stand-in (see BackendServer): the home module's endpoints — the feed, the
 * followed feed, follow and unfollow, a customer's profile, an adviser's card — and the pictures
 * and voice notes the feed points at.
 */
package com.rm.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        for (String table : new String[]{"customers", "consultants"}) {
            for (JsonElement person : server.data.getAsJsonArray(table)) {
                String avatar = person.getAsJsonObject().get("avatar").getAsString();
                server.files.put(avatar, picture(avatar.hashCode()));
            }
        }
        for (JsonElement feed : server.data.getAsJsonArray("feeds")) {
            for (JsonElement picture : feed.getAsJsonObject().getAsJsonArray("pictures")) {
                server.files.put(picture.getAsString(), picture(picture.getAsString().hashCode()));
            }
            JsonElement voice = feed.getAsJsonObject().get("voice");
            if (voice != null) {
                server.files.put(voice.getAsString(), voice(feed.getAsJsonObject().get("voiceTime").getAsInt()));
            }
        }
        server.route("POST", "/rfriend/app/feed/search", call -> {
            String filter = call.str("topicTypeId");
            return page(server, call, feed -> (filter == null || filter.isEmpty()
                    || filter.equals(feed.get("customerId").getAsString()) || filter.equals(feed.get("topicTypeId").getAsString()))
                    && SearchEndpoints.feedHolds(server, feed, call.str("searchCriteria"), call.str("key")));
        });
        server.route("POST", "/rfriend/app/feed/searchFocus", call -> {
            JsonArray followed = followed(call.user);
            return page(server, call, feed -> followed.contains(feed.get("customerId"))
                    && SearchEndpoints.feedHolds(server, feed, call.str("searchCriteria"), call.str("key")));
        });
        server.route("POST", "/rfriend/app/user/focus", call -> {
            String customerNo = call.str("customerNo");
            if (customerNo == null || server.find("customers", "customerId", customerNo) == null) {
                throw new BackendServer.ApiError("404", "客户不存在");
            }
            JsonArray followed = followed(call.user);
            followed.remove(new com.google.gson.JsonPrimitive(customerNo));
            if (Boolean.parseBoolean(call.str("follow"))) {
                followed.add(customerNo);
            }
            return null;
        });
        server.route("POST", "/rfriend/app/customer/info", call -> {
            JsonObject customer = server.find("customers", "customerId", String.valueOf(call.str("customerNoEncrypt")));
            if (customer == null) {
                throw new BackendServer.ApiError("404", "客户不存在");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"mobile", "wx", "sex", "age", "area"}) {
                info.add(field, customer.get(field));
            }
            return info;
        });
        server.route("POST", "/rfriend/app/user/saicUser", call -> {
            JsonObject consultant = server.find("consultants", "saic", String.valueOf(call.str("saic")));
            if (consultant == null) {
                throw new BackendServer.ApiError("404", "销售顾问不存在");
            }
            JsonObject card = consultant.deepCopy();
            card.addProperty("avatar", server.url() + "/files/" + card.get("avatar").getAsString());
            return card;
        });
    }

    static JsonArray followed(JsonObject user) {
        if (!user.has("followed")) {
            user.add("followed", new JsonArray());
        }
        return user.getAsJsonArray("followed");
    }

    /**
     * One page (pageNo, or the search's pageIndex, from 1; pageSize) of the feeds that pass the
     * filter, newest first as seeded.
     */
    private static JsonObject page(BackendServer server, BackendServer.Call call, Predicate<JsonObject> filter) {
        String asked = call.str("pageNo") != null ? call.str("pageNo") : call.str("pageIndex");
        int pageNo = Math.max(1, (int) Double.parseDouble(asked == null ? "1" : asked));
        int pageSize = Math.max(1, (int) Double.parseDouble(call.str("pageSize") == null ? "10" : call.str("pageSize")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement feed : server.data.getAsJsonArray("feeds")) {
            if (filter.test(feed.getAsJsonObject())) {
                rows.add(feed.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            list.add(row(server, rows.get(i), followed(call.user)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.add("list", list);
        return page;
    }

    /** A feed as the app lists it: with its customer, adviser, media URLs and follow state. */
    static JsonObject row(BackendServer server, JsonObject feed, JsonArray followed) {
        JsonObject customer = server.find("customers", "customerId", feed.get("customerId").getAsString());
        JsonObject row = new JsonObject();
        row.add("customerId", feed.get("customerId"));
        row.add("customerName", customer.get("name"));
        row.addProperty("customerAvatar", server.url() + "/files/" + customer.get("avatar").getAsString());
        for (String field : new String[]{"content", "source", "feedTime", "location", "voiceTime", "voiceContent"}) {
            if (feed.has(field)) {
                row.add(field, feed.get(field));
            }
        }
        if (feed.has("voice")) {
            row.addProperty("voiceUrl", server.url() + "/files/" + feed.get("voice").getAsString());
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement picture : feed.getAsJsonArray("pictures")) {
            pictures.add(server.url() + "/files/" + picture.getAsString());
        }
        row.add("feedPicList", pictures);
        JsonObject consultant = feed.has("consultantSaic") ? server.find("consultants", "saic", feed.get("consultantSaic").getAsString()) : null;
        if (consultant != null) {
            row.add("consultantSaic", consultant.get("saic"));
            row.add("consultantType", consultant.get("type"));
            row.add("consultantName", consultant.get("name"));
            row.addProperty("consultantAvatar", server.url() + "/files/" + consultant.get("avatar").getAsString());
        }
        row.addProperty("click", consultant != null);
        row.addProperty("follow", followed.contains(feed.get("customerId")));
        return row;
    }

    /** A small picture of one colour, as PNG. */
    static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (seed & 0x7F7F7F)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A voice note of the given seconds: a soft tone, as 8 kHz 16-bit mono WAV. */
    private static byte[] voice(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }
}
