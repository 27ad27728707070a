// Stands in for the app's REST backend (see Backend.java): the routes of goods, add-on orders, event QR codes and the punch clock.
package backend;

import static backend.Backend.obj;
import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

/**
 * The routes of goods, add-on orders, event QR codes and the punch clock. Goods are looked up by
 * barcode through the goods table's own list ({@code Goods:goods_code_id}); a stock entry adds a
 * goods purchase order. An add-on order's QR code reads order_store_user; redeeming marks the
 * order used. An event QR code is checked, then marked used with the booking that the app made
 * for it; its answers carry the message under {@code msg}, and a refusal is {@code success: false}
 * with HTTP 200, which the app's calls read. A punch is stamped with the time it arrives and its
 * photo is kept as a designer image file of the punch.
 */
final class Scanning {


    private Scanning() {
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("scanning.json");
        b.on("POST", "/goods_purchase_orders/add.json", r -> stockEntry(b, r.object()));
        b.on("GET", "/addon_service_purchase_orders/{id}.json", r -> addonOrder(b, b.find("addon_service_purchase_orders", r.id())));
        b.on("POST", "/addon_service_purchase_orders/verification.json", r -> redeem(b, r.object()));
        b.on("GET", "/udnevent.json", r -> eventCheck(b, r));
        b.on("PUT", "/udnevent.json", r -> eventUse(b, r));
        b.on("POST", "/store_punches.json", r -> punch(b, r.object()));
        b.on("GET", "/store_punches.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : b.select("store_punches", where("designer_id", r.q("designer_id"), "sort", "datetime", "direction", "desc"))) {
                out.add(punchView(b, p));
            }
            return out;
        });
        b.on("POST", "/designer_image_files/storePunchImages/{id}.json", r -> {
            JsonObject punch = b.find("store_punches", r.id());
            String path = text(r.object().get("store_punches_images"));
            return b.insert("designer_image_files", obj("foreign_id", punch.get("id"), "table_class", "StorePunches", "type", 0,
                    "name", path.substring(path.lastIndexOf('-') + 1), "mime", "image/jpeg", "path", path, "thumb_path", path));
        });
    }

    /** Adds a goods purchase order for the scanned goods of the store; an unknown code is answered with a message only. */
    private static JsonElement stockEntry(Backend b, JsonObject entry) {
        List<JsonObject> goods = b.select("goods", where("store_id", text(entry.get("store_id")), "goods_code_id", text(entry.get("goods_code_id"))));
        if (goods.isEmpty()) return obj("message", text(entry.get("goods_code_id")) + " 查無此商品，未入庫");
        JsonObject order = b.insert("goods_purchase_orders", entry);
        order.add("goods_id", goods.get(0).get("id"));
        order.add("goods_name", goods.get(0).get("name"));
        order.addProperty("goods_total_fee", Integer.parseInt(text(entry.get("goods_fee"))) * Integer.parseInt(text(entry.get("number"))));
        return obj("id", order.get("id"), "message", "商品入庫完成");
    }

    /** An add-on order with its store, its user (the store's customer) and its state as a message. */
    private static JsonElement addonOrder(Backend b, JsonObject order) {
        JsonObject out = order.deepCopy();
        JsonObject store = b.one("stores", text(order.get("store_id")));
        out.add("store", store == null ? null : store.deepCopy());
        List<JsonObject> customers = b.select("store_customers", where("store_id", text(order.get("store_id")), "user_id", text(order.get("user_id"))));
        out.add("user", customers.isEmpty() ? null : obj("id", order.get("user_id"), "name", customers.get(0).get("alias_name")));
        out.addProperty("message", text(order.get("status")).equals("0") ? "未使用" : "已於 " + text(order.get("used")).substring(0, 10) + " 使用");
        return out;
    }

    /** Redeems an unused order of the code's store and user: it becomes used now. */
    private static JsonElement redeem(Backend b, JsonObject code) {
        JsonObject order = b.find("addon_service_purchase_orders", Integer.parseInt(text(code.get("addon_service_purchase_order_id"))));
        if (!text(order.get("store_id")).equals(text(code.get("store_id"))) || !text(order.get("user_id")).equals(text(code.get("user_id")))) {
            return obj("status", 0, "message", "QR Code 與訂單不符，未核銷");
        }
        if (!text(order.get("status")).equals("0")) return obj("status", 0, "message", "此加購服務已使用過");
        order.addProperty("status", 1);
        order.addProperty("used", Backend.now());
        return obj("status", 1, "message", "核銷成功：" + text(order.get("addon_service_item_name")));
    }

    /** Checks an event QR code: known and not used yet. */
    private static JsonElement eventCheck(Backend b, Backend.Request r) {
        List<JsonObject> found = b.select("udnevent", where("qrcode", r.q("qrcode")));
        if (found.isEmpty()) return refuse(r, "查無此活動 QR Code");
        JsonObject code = found.get(0);
        if (text(code.get("used")).equals("1")) return refuse(r, "此活動 QR Code 已核銷");
        return obj("store_customer_id", code.get("store_customer_id"), "user_id", code.get("user_id"), "msg", "可核銷",
                "store_service_item_template_id", code.get("store_service_item_template_id"),
                "udn_name", code.get("udn_name"), "udn_id", code.get("udn_id"));
    }

    /** Marks an event QR code used at the store with the customer's booking made for it. */
    private static JsonElement eventUse(Backend b, Backend.Request r) {
        List<JsonObject> found = b.select("udnevent", where("qrcode", r.q("qrcode")));
        if (found.isEmpty()) return refuse(r, "查無此活動 QR Code");
        JsonObject code = found.get(0);
        if (text(code.get("used")).equals("1")) return refuse(r, "此活動 QR Code 已核銷");
        JsonObject booking = b.one("designer_bookings", r.q("designer_booking_id"));
        if (booking == null || !text(code.get("store_customer_id")).equals(r.q("store_customer_id"))) {
            return refuse(r, "核銷資料不符");
        }
        code.addProperty("used", true);
        code.addProperty("store_id", Integer.parseInt(r.q("store_id")));
        code.add("designer_booking_id", booking.get("id"));
        return obj("msg", "核銷成功：" + text(code.get("udn_name")));
    }

    /** The app reads a refused event check as success false with HTTP 200 and the message under msg. */
    private static JsonElement refuse(Backend.Request r, String message) {
        r.top().addProperty("success", false);
        return obj("msg", message);
    }

    /** A punch of the designer at the store, stamped now. */
    private static JsonElement punch(Backend b, JsonObject request) {
        b.find("designers", Integer.parseInt(text(request.get("designer_id"))));
        JsonObject punch = obj("designer_id", Integer.parseInt(text(request.get("designer_id"))),
                "store_id", Integer.parseInt(text(request.get("store_id"))), "type", Integer.parseInt(text(request.get("type"))),
                "lat", request.get("lat"), "lng", request.get("lng"), "language", request.get("language"),
                "datetime", Backend.now(), "created", Backend.now(),
                "status", true, "delay_minute", 0, "quit_minute", 0, "holiday", false);
        return punchView(b, b.insert("store_punches", punch));
    }

    /** A punch with its photos, their paths as addresses on this server. */
    private static JsonObject punchView(Backend b, JsonObject punch) {
        JsonObject out = punch.deepCopy();
        out.add("designer_image_files", b.view("designer_image_files",
                b.select("designer_image_files", where("table_class", "StorePunches", "foreign_id", text(punch.get("id"))))));
        return out;
    }
}
