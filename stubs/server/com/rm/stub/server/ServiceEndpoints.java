/*
 * Part of the backend stand-in (see BackendServer): the service module's endpoints — the Service
 * tab's sections, an order's details, the consultants and their assignment, the vehicle
 * configurations and an order's change of one, an order's materials (purchase files and their
 * review, loan, charges, licence plate) and the upload of a signed agreement. The pages of orders
 * and agreements and the e-sign page are SearchEndpoints'; the file upload is MineEndpoints'.
 */
package com.rm.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ServiceEndpoints {

    /** How many orders and agreements the Service tab shows. */
    private static final int SECTION_SIZE = 5;

    /** The material sections of an order, by their tab on the materials page. */
    private static final String[] MATERIALS = {"购车资料", "贷款信息", "费用清单", "上牌稽核"};

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
        for (JsonElement approval : server.data.getAsJsonArray("approvals")) {
            for (JsonElement file : approval.getAsJsonObject().getAsJsonArray("files")) {
                String picture = file.getAsJsonObject().get("picture").getAsString();
                server.files.put(picture, HomeEndpoints.picture(picture.hashCode()));
            }
        }
        for (JsonElement plate : server.data.getAsJsonArray("plates")) {
            String picture = plate.getAsJsonObject().get("picture").getAsString();
            server.files.put(picture, HomeEndpoints.picture(picture.hashCode()));
        }
        server.route("GET", "/rfriend/order/home", call -> {
            JsonArray orders = new JsonArray();
            for (JsonElement order : first(server.data.getAsJsonArray("orders"))) {
                orders.add(orderRow(server, order.getAsJsonObject()));
            }
            JsonArray agreements = new JsonArray();
            for (JsonElement element : first(server.data.getAsJsonArray("agreements"))) {
                JsonObject agreement = element.getAsJsonObject().deepCopy();
                JsonObject order = server.find("orders", "orderNum", agreement.get("orderNum").getAsString());
                agreement.add("customerName", customer(server, order).get("name"));
                agreements.add(agreement);
            }
            JsonObject home = new JsonObject();
            home.add("orderList", orders);
            home.add("contractList", agreements);
            return home;
        });
        server.route("GET", "/rfriend/deliver/order/detail", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            JsonObject customer = customer(server, order);
            JsonObject details = new JsonObject();
            for (String field : new String[]{"orderNum", "userId", "carSeries", "materialCode", "changeConfigRecord", "remarks"}) {
                details.add(field, order.get(field));
            }
            details.add("customerName", customer.get("name"));
            details.add("customerMobile", customer.get("mobile"));
            JsonArray materials = new JsonArray();
            for (int i = 0; i < MATERIALS.length; i++) {
                JsonObject material = new JsonObject();
                material.addProperty("index", i);
                material.addProperty("name", MATERIALS[i]);
                materials.add(material);
            }
            details.add("materials", materials);
            return details;
        });
        // The order keeps the remark, which its details then show.
        server.route("POST", "/rfriend/order/updateOrderRemark", call -> {
            order(server, call.str("orderNo")).addProperty("remarks", call.str("remark"));
            return "提交成功";
        });
        server.route("GET", "/rfriend/deliver/contract/getAssignment", call -> {
            JsonArray consultants = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("consultants")) {
                JsonObject consultant = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("saicId", consultant.get("saic"));
                row.add("name", consultant.get("name"));
                row.add("position", consultant.get("position"));
                row.addProperty("avatar", server.url() + "/files/" + consultant.get("avatar").getAsString());
                consultants.add(row);
            }
            return consultants;
        });
        server.route("POST", "/rfriend/order/distributionServicer", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            String saicId = call.str("saicId");
            if (saicId == null || server.find("consultants", "saic", saicId) == null) {
                throw new BackendServer.ApiError("404", "顾问不存在");
            }
            order.addProperty("consultantSaic", saicId);
            return "分配成功";
        });
        server.route("POST", "/rfriend/app/vehicleConfig/vehicleConfigList", call -> configuration(server, call));
        server.route("POST", "/rfriend/deliver/order/updataOrderConfig", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            JsonObject config = call.str("material") == null ? null : server.find("vehicleConfigs", "material", call.str("material"));
            if (config == null) {
                throw new BackendServer.ApiError("404", "车辆配置不存在");
            }
            // The change record names each field that changed, as the app writes it: label, old
            // value, 改为, new value, joined by commas.
            JsonObject before = server.find("vehicleConfigs", "material", order.get("materialCode").getAsString());
            String[][] fields = {{"series", "车系"}, {"market", "车型"}, {"color", "车身颜色"}, {"interior", "内饰颜色"}};
            List<String> changes = new ArrayList<>();
            for (String[] field : fields) {
                if (before != null && !before.get(field[0]).equals(config.get(field[0]))) {
                    changes.add(field[1] + before.get(field[0]).getAsString() + "改为" + config.get(field[0]).getAsString());
                }
            }
            order.add("materialCode", config.get("material"));
            order.add("carSeries", config.get("series"));
            order.addProperty("changeConfigRecord", String.join(",", changes));
            return "修改成功";
        });
        server.route("POST", "/rfriend/app/swapExamination/getApprovalDataToB", call -> {
            JsonObject approval = server.find("approvals", "orderNum", order(server, call.str("orderNo")).get("orderNum").getAsString());
            if (approval == null) {
                return null;
            }
            JsonObject purchase = new JsonObject();
            purchase.add("rfStatus", approval.get("rfStatus"));
            purchase.add("driverLicensePersons", approval.get("driverLicensePersons"));
            JsonArray files = new JsonArray();
            for (JsonElement element : approval.getAsJsonArray("files")) {
                JsonObject file = element.getAsJsonObject().deepCopy();
                file.addProperty("examinationFile", server.url() + "/files/" + file.remove("picture").getAsString());
                files.add(file);
            }
            purchase.add("swapExaminationFiles", files);
            return purchase;
        });
        // Each file's review as sent ("Y", or "N" with the cause's letter); the materials have not
        // passed (3) while a file has not, else they have (2).
        server.route("POST", "/rfriend/app/swapExamination/updateApprovalData", call -> {
            JsonObject approval = server.find("approvals", "orderNum", order(server, call.str("orderNo")).get("orderNum").getAsString());
            JsonArray reviews = call.body.getAsJsonArray("swapSingleParamList");
            if (approval == null || reviews == null) {
                throw new BackendServer.ApiError("400", "没有可审核的资料");
            }
            for (JsonElement element : reviews) {
                JsonObject review = element.getAsJsonObject();
                for (JsonElement file : approval.getAsJsonArray("files")) {
                    if (file.getAsJsonObject().get("photoId").equals(review.get("photoId"))) {
                        file.getAsJsonObject().add("examinationStatus", review.get("rfStatus"));
                        file.getAsJsonObject().add("note", review.get("note"));
                    }
                }
            }
            boolean passed = true;
            for (JsonElement file : approval.getAsJsonArray("files")) {
                passed &= !"N".equals(file.getAsJsonObject().get("examinationStatus").getAsString());
            }
            approval.addProperty("rfStatus", passed ? 2 : 3);
            return "提交成功";
        });
        server.route("POST", "/rfriend/app/swapExamination/getLicensePlate", call -> {
            JsonObject plate = server.find("plates", "orderNum", order(server, call.str("orderNo")).get("orderNum").getAsString());
            if (plate == null) {
                return null;
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("licensePlateUrl", server.url() + "/files/" + plate.get("picture").getAsString());
            audit.add("licensePlateStatus", plate.get("licensePlateStatus"));
            return audit;
        });
        server.route("GET", "/rfriend/order/charging", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            JsonObject charge = server.find("charges", "orderNum", order.get("orderNum").getAsString());
            if (charge == null) {
                return null;
            }
            JsonObject row = charge.deepCopy();
            row.add("orderNo", row.remove("orderNum"));
            return row;
        });
        server.route("GET", "/rfriend/order/loanDetail", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            JsonObject loan = server.find("loans", "orderNum", order.get("orderNum").getAsString());
            if (loan == null) {
                return null;
            }
            JsonObject row = loan.deepCopy();
            row.remove("orderNum");
            row.add("seriesName", order.get("carSeries"));
            return row;
        });
        // The agreement keeps its pictures' URLs and moves on from its last step the app's lists
        // name (4, 待上传协议), so they offer no second upload; the order's agreement is then
        // uploaded.
        server.route("POST", "/rfriend/deliver/contract/uploadContract", call -> {
            JsonObject order = order(server, call.str("orderNo"));
            String number = call.str("agreementNo");
            JsonObject agreement = number == null ? null : server.find("agreements", "agreementNum", number);
            if (agreement == null || !agreement.get("orderNum").equals(order.get("orderNum"))) {
                throw new BackendServer.ApiError("404", "协议不存在");
            }
            String urls = call.str("fileUrls");
            if (urls == null || urls.isEmpty()) {
                throw new BackendServer.ApiError("400", "请上传协议照片");
            }
            JsonArray files = new JsonArray();
            for (String url : urls.split(",")) {
                files.add(url);
            }
            agreement.add("fileUrls", files);
            agreement.addProperty("contractState", 5);
            order.addProperty("contractStatus", 1);
            return "上传成功";
        });
    }

    private static List<JsonElement> first(JsonArray rows) {
        List<JsonElement> first = new ArrayList<>();
        for (int i = 0; i < Math.min(SECTION_SIZE, rows.size()); i++) {
            first.add(rows.get(i));
        }
        return first;
    }

    private static JsonObject order(BackendServer server, String orderNo) {
        JsonObject order = orderNo == null ? null : server.find("orders", "orderNum", orderNo);
        if (order == null) {
            throw new BackendServer.ApiError("404", "服务单不存在");
        }
        return order;
    }

    private static JsonObject customer(BackendServer server, JsonObject order) {
        return server.find("customers", "customerId", order.get("customerId").getAsString());
    }

    /** An order as the lists show it: with its customer's name, mobile and avatar. */
    private static JsonObject orderRow(BackendServer server, JsonObject order) {
        JsonObject customer = customer(server, order);
        JsonObject row = order.deepCopy();
        row.add("customerName", customer.get("name"));
        row.add("customerMobile", customer.get("mobile"));
        row.addProperty("customerAvatar", server.url() + "/files/" + customer.get("avatar").getAsString());
        return row;
    }

    /**
     * The configuration that best fits the one sent (by material for type "series" with no series
     * named, else the first of the series that keeps the most of market, colour and interior, in
     * that order), with the choices of the field asked about (type) that fit the fields before it.
     */
    private static JsonObject configuration(BackendServer server, BackendServer.Call call) {
        String type = call.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement config : server.data.getAsJsonArray("vehicleConfigs")) {
            rows.add(config.getAsJsonObject());
        }
        JsonObject current = empty(call.str("seriesName")) && call.str("material") != null
                ? server.find("vehicleConfigs", "material", call.str("material")) : null;
        String series = current != null ? current.get("series").getAsString() : call.str("seriesName");
        List<JsonObject> fitting = narrow(rows, "series", series);
        if (current == null) {
            fitting = narrow(fitting, "market", call.str("marketName"));
            fitting = narrow(fitting, "color", call.str("colorName"));
            fitting = narrow(fitting, "interior", call.str("interiorMarket"));
            current = fitting.isEmpty() ? null : fitting.get(0);
        }
        if (current == null) {
            throw new BackendServer.ApiError("404", "车辆配置不存在");
        }
        JsonObject result = new JsonObject();
        result.add("dolSeries", current.get("series"));
        result.add("marketName", current.get("market"));
        result.add("colorName", current.get("color"));
        result.add("dolPackageName", current.get("interior"));
        result.add("dolModel", current.get("material"));
        String[] fields = {"series", "market", "color", "interior", "material"};
        String asked = "materials".equals(type) ? "material" : type;
        Set<String> choices = new LinkedHashSet<>();
        for (JsonObject config : rows) {
            boolean fits = true;
            for (int i = 0; i < fields.length && !fields[i].equals(asked); i++) {
                fits &= config.get(fields[i]).equals(current.get(fields[i]));
            }
            if (fits && asked != null && config.has(asked)) {
                choices.add(config.get(asked).getAsString());
            }
        }
        JsonArray list = new JsonArray();
        choices.forEach(list::add);
        result.add("configList", list);
        return result;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The rows whose field holds the value; all rows when none does or no value is given. */
    private static List<JsonObject> narrow(List<JsonObject> rows, String field, String value) {
        if (empty(value)) {
            return rows;
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (value.equals(row.get(field).getAsString())) {
                kept.add(row);
            }
        }
        return kept.isEmpty() ? rows : kept;
    }
}
