/*
 * Part of the backend stand-in (see BackendServer): the search module's endpoints — the grouped
 * keyword search, the pages of one kind of values, the service orders and agreements that hold a
 * keyword, and an agreement's e-sign page. The feed searches by keyword go through the home
 * feed endpoints (HomeEndpoints), which filter with feedHolds.
 */
package com.rm.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchEndpoints {

    /** How many rows of each kind the grouped search gives. */
    private static final int SECTION_SIZE = 3;

    private static final String MOBILE = "userMobile";
    private static final String LOCATION = "location";
    private static final String CUSTOMER = "customerName";
    private static final String CONSULTANT = "userName";

    private SearchEndpoints() {
    }

    static void register(BackendServer server) {
        for (JsonElement agreement : server.data.getAsJsonArray("agreements")) {
            String number = agreement.getAsJsonObject().get("agreementNum").getAsString();
            server.files.put(signPage(number), ("<html><body><h3>电子签署</h3><p>协议号：" + number + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The first rows of each kind, and of the feeds, that hold searchCriteria; focus "1" looks
        // at the followed customers only.
        server.route("POST", "/rfriend/app/search", call -> {
            String criteria = call.str("searchCriteria");
            JsonObject result = new JsonObject();
            for (String kind : new String[]{MOBILE, LOCATION, CUSTOMER, CONSULTANT}) {
                result.add(kind, page(values(server, call, kind), 1, SECTION_SIZE));
            }
            List<JsonElement> feeds = new ArrayList<>();
            for (JsonObject feed : scope(server, call)) {
                if (feedHolds(server, feed, criteria, "feed")) {
                    feeds.add(HomeEndpoints.row(server, feed, HomeEndpoints.followed(call.user)));
                }
            }
            result.add("feed", page(feeds, 1, SECTION_SIZE));
            return result;
        });
        server.route("POST", "/rfriend/app/user/mobile", call -> page(call, values(server, call, MOBILE)));
        server.route("POST", "/rfriend/app/feed", call -> page(call, values(server, call, LOCATION)));
        server.route("POST", "/rfriend/app/customer", call -> page(call, values(server, call, CUSTOMER)));
        server.route("POST", "/rfriend/app/user/name", call -> page(call, values(server, call, CONSULTANT)));
        // Service orders with their customer; content filters by order number, customer name or
        // mobile, or car series; pageNo and pageSize, when given, cut one page. home (the list
        // the search was opened from) doesn't narrow the result.
        server.route("GET", "/rfriend/order", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                JsonObject customer = server.find("customers", "customerId", order.get("customerId").getAsString());
                if (holds(call.str("content"), order.get("orderNum"), customer.get("name"), customer.get("mobile"), order.get("carSeries"))) {
                    JsonObject row = order.deepCopy();
                    row.add("customerName", customer.get("name"));
                    row.add("customerMobile", customer.get("mobile"));
                    row.addProperty("customerAvatar", server.url() + "/files/" + customer.get("avatar").getAsString());
                    rows.add(row);
                }
            }
            return pageIfAsked(call, rows);
        });
        // Agreements with their order's customer; content filters by agreement or order number,
        // or the customer's name or mobile.
        server.route("GET", "/rfriend/order/contract", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("agreements")) {
                JsonObject agreement = element.getAsJsonObject();
                JsonObject order = server.find("orders", "orderNum", agreement.get("orderNum").getAsString());
                JsonObject customer = server.find("customers", "customerId", order.get("customerId").getAsString());
                if (holds(call.str("content"), agreement.get("agreementNum"), agreement.get("orderNum"), customer.get("name"), customer.get("mobile"))) {
                    JsonObject row = agreement.deepCopy();
                    row.add("customerName", customer.get("name"));
                    rows.add(row);
                }
            }
            return pageIfAsked(call, rows);
        });
        server.route("GET", "/rfriend/order/sign/page/manual", call -> {
            String number = call.str("contractNo");
            if (number == null || server.find("agreements", "agreementNum", number) == null) {
                throw new BackendServer.ApiError("404", "协议不存在");
            }
            return server.url() + "/files/" + signPage(number);
        });
    }

    private static String signPage(String agreementNum) {
        return "sign-" + agreementNum + ".html";
    }

    /**
     * Whether a feed holds the criteria in the field the key names (userMobile, location,
     * customerName, userName), or for any other key in its content, source, location, customer's
     * name or mobile, or adviser's name. No criteria: every feed.
     */
    static boolean feedHolds(BackendServer server, JsonObject feed, String criteria, String key) {
        if (criteria == null || criteria.isEmpty()) {
            return true;
        }
        JsonObject customer = server.find("customers", "customerId", feed.get("customerId").getAsString());
        JsonObject consultant = feed.has("consultantSaic") ? server.find("consultants", "saic", feed.get("consultantSaic").getAsString()) : null;
        JsonElement consultantName = consultant == null ? null : consultant.get("name");
        switch (key == null ? "feed" : key) {
            case MOBILE:
                return holds(criteria, customer.get("mobile"));
            case LOCATION:
                return holds(criteria, feed.get("location"));
            case CUSTOMER:
                return holds(criteria, customer.get("name"));
            case CONSULTANT:
                return holds(criteria, consultantName);
            default:
                return holds(criteria, feed.get("content"), feed.get("source"), feed.get("location"),
                        customer.get("name"), customer.get("mobile"), consultantName);
        }
    }

    /** Whether any of the fields holds the criteria, ignoring case; no criteria: true. */
    private static boolean holds(String criteria, JsonElement... fields) {
        if (criteria == null || criteria.isEmpty()) {
            return true;
        }
        String wanted = criteria.toLowerCase(Locale.ROOT);
        for (JsonElement field : fields) {
            if (field != null && !field.isJsonNull() && field.getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The feeds searched: all of them, or with focus "1" those of the followed customers. */
    private static List<JsonObject> scope(BackendServer server, BackendServer.Call call) {
        JsonArray followed = HomeEndpoints.followed(call.user);
        boolean followedOnly = "1".equals(call.str("focus"));
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonElement feed : server.data.getAsJsonArray("feeds")) {
            if (!followedOnly || followed.contains(feed.getAsJsonObject().get("customerId"))) {
                feeds.add(feed.getAsJsonObject());
            }
        }
        return feeds;
    }

    /**
     * The distinct values of one kind in the feeds searched that hold searchCriteria, in feed
     * order, each as a row with its field (mobile, location or name).
     */
    private static List<JsonElement> values(BackendServer server, BackendServer.Call call, String kind) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject feed : scope(server, call)) {
            JsonObject customer = server.find("customers", "customerId", feed.get("customerId").getAsString());
            JsonElement value;
            if (MOBILE.equals(kind)) {
                value = customer.get("mobile");
            } else if (LOCATION.equals(kind)) {
                value = feed.get("location");
            } else if (CUSTOMER.equals(kind)) {
                value = customer.get("name");
            } else {
                JsonObject consultant = feed.has("consultantSaic") ? server.find("consultants", "saic", feed.get("consultantSaic").getAsString()) : null;
                value = consultant == null ? null : consultant.get("name");
            }
            if (value != null && !value.getAsString().isEmpty() && holds(call.str("searchCriteria"), value)) {
                values.add(value.getAsString());
            }
        }
        String field = MOBILE.equals(kind) ? "mobile" : LOCATION.equals(kind) ? "location" : "name";
        List<JsonElement> rows = new ArrayList<>();
        for (String value : values) {
            JsonObject row = new JsonObject();
            row.addProperty(field, value);
            rows.add(row);
        }
        return rows;
    }

    /** The page that pageIndex (from 1) and pageSize ask for. */
    private static JsonObject page(BackendServer.Call call, List<JsonElement> rows) {
        return page(rows, number(call, "pageIndex", 1), number(call, "pageSize", 10));
    }

    private static JsonObject page(List<JsonElement> rows, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.add("list", list);
        return page;
    }

    /** All rows, or the page that pageNo (from 1) and pageSize ask for. */
    private static JsonArray pageIfAsked(BackendServer.Call call, List<JsonElement> rows) {
        if (call.str("pageNo") != null) {
            return page(rows, number(call, "pageNo", 1), number(call, "pageSize", 10)).getAsJsonArray("list");
        }
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return all;
    }

    private static int number(BackendServer.Call call, String name, int otherwise) {
        String value = call.str(name);
        return value == null ? otherwise : Math.max(1, (int) Double.parseDouble(value));
    }
}
