// Stands in for the app's REST backend (see Backend.java): the routes of the store board, calendar edits and the booking notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The routes of the store board, calendar edits and the booking notices. */
final class Calendars {

    /** The template type of user_push_message_templates for the "done" notice (4 is the cancel notice the app asks for). */
    private static final String DONE = "3";

    private Calendars() {
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("calendars.json");
        b.on("GET", "/designers/onboard.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : onboard(b, r.q("store_id"))) out.add(Backend.obj("designer_id", d.get("id"), "designer_name", d.get("name")));
            return out;
        });
        b.on("GET", "/designer_calendars/storeCalendar.json", r -> storeCalendar(b, r));
        b.on("PUT", "/designer_calendars/multiple.json", r -> {
            for (JsonElement e : r.body().getAsJsonArray()) {
                b.merge("designer_calendars", b.find("designer_calendars", e.getAsJsonObject().get("id").getAsInt()), e.getAsJsonObject());
            }
            return new JsonObject();
        });
        // a booking of the add-booking form names its designer services; one of the event QR carries its own
        b.on("POST", "/designer_bookings.json", r -> Backend.obj("id", (r.object().has("designer_services_id")
                ? addBooking(b, r.object()) : b.insert("designer_bookings", r.object())).get("id")));
        b.on("POST", "/designer_bookings/pushDoneMessages.json", r -> {
            JsonObject booking = b.find("designer_bookings", r.object().get("designer_booking_id").getAsInt());
            JsonObject message = b.insert("user_push_messages", Backend.obj("user_id", booking.get("user_id"),
                    "designer_booking_id", booking.get("id"), "store_id", booking.get("store_id"),
                    "message", notice(b, booking, DONE), "created", Backend.now()));
            r.top().addProperty("message", "已傳送完成通知給 " + Backend.text(booking.get("user_name")));
            return Backend.obj("id", message.get("id"));
        });
        b.on("GET", "/user_push_message_templates.json", r -> {
            JsonObject booking = b.find("designer_bookings", Integer.parseInt(r.q("designer_booking_id")));
            return Backend.obj("cancel_message", notice(b, booking, r.q("type")));
        });
    }

    /** The active designers of the store, in the order they joined it. */
    private static List<JsonObject> onboard(Backend b, String storeId) {
        List<JsonObject> designers = new ArrayList<>();
        for (JsonObject link : b.select("designer_stores", Backend.where("store_id", storeId))) {
            JsonObject designer = b.one("designers", Backend.text(link.get("designer_id")));
            if (designer != null && Backend.text(designer.get("is_active")).equals("1")) designers.add(designer);
        }
        return designers;
    }

    /** Each designer of the store with their calendar slots of the day. */
    private static JsonElement storeCalendar(Backend b, Backend.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject designer : onboard(b, r.q("store_id"))) {
            List<JsonObject> slots = b.select("designer_calendars", Backend.where("designer_id", Backend.text(designer.get("id")),
                    "store_id", r.q("store_id"), "workingdate", r.q("workingdate"), "sort", "booking_timeslot_id"));
            out.add(Backend.obj("designer_id", designer.get("id"), "designer_name", designer.get("name"),
                    "calendar", b.view("designer_calendars", slots)));
        }
        return out;
    }

    /** The store's message of the type for the booking, with its customer's name, day and time. */
    private static String notice(Backend b, JsonObject booking, String type) {
        List<JsonObject> templates = b.select("user_push_message_templates",
                Backend.where("store_id", Backend.text(booking.get("store_id")), "type", type));
        if (templates.isEmpty()) return "";
        return Backend.text(templates.get(0).get("message")).replace("{NAME}", Backend.text(booking.get("user_name")))
                .replace("{DATE}", Backend.text(booking.get("workingdate")).substring(0, 10))
                .replace("{TIME}", Backend.text(Backend.timeSlot(booking.get("booking_timeslot_id").getAsInt()).get("name")));
    }

    /**
     * A booking as the add-booking form sends it: the chosen designer services as "_"-joined ids,
     * with their minutes and quantities in the same order. Each becomes a row of
     * designer_booking_services; the booking takes their total time and fee, and the store's
     * customer of that mobile (a new one if none).
     */
    private static JsonObject addBooking(Backend b, JsonObject sent) {
        String[] ids = Backend.text(sent.get("designer_services_id")).split("_");
        String[] minutes = Backend.text(sent.get("elapsed_time")).split("_");
        String[] quantities = Backend.text(sent.get("quantity")).split("_");
        List<JsonObject> services = new ArrayList<>();
        int elapsed = 0;
        int fee = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject item = b.find("designer_services", Integer.parseInt(ids[i]));
            JsonObject service = b.one("services", Backend.text(item.get("service_id")));
            int quantity = i < quantities.length && !quantities[i].isEmpty() ? Integer.parseInt(quantities[i]) : 1;
            int price = item.get("price").getAsInt();
            int time = i < minutes.length ? Integer.parseInt(minutes[i]) : item.get("elapsed_time").getAsInt();
            services.add(Backend.obj("item_name", item.get("store_service_item_template_name"),
                    "name", service == null ? null : service.get("name"), "price", price, "elapsed_time", time,
                    "quantity", quantity, "total_fee", price * quantity, "discount", 0,
                    "operation_designer_id", sent.get("designer_id"), "description", ""));
            elapsed += time;
            fee += price * quantity;
        }
        String phone = Backend.text(sent.get("user_phone"));
        String store = Backend.text(sent.get("store_id"));
        List<JsonObject> known = phone.isEmpty() ? List.of() : b.select("store_customers", Backend.where("store_id", store, "mobile", phone));
        JsonObject customer = known.isEmpty() ? null : known.get(0);
        if (customer == null) {
            JsonObject type = b.select("store_memberships", Backend.where("store_id", store,
                    "membership_type_id", Backend.text(sent.get("type")))).stream().findFirst().orElse(null);
            customer = b.insert("store_customers", Backend.obj("store_id", sent.get("store_id"), "designer_id", sent.get("designer_id"),
                    "user_id", 0, "alias_name", sent.get("user_name"), "mobile", phone, "is_member", false,
                    "user_gender", Backend.text(sent.get("user_gender")).equals("1"),
                    "membership_type", type == null ? null : type.get("membership_type")));
            customer.add("store_customer_id", customer.get("id"));
        }
        JsonObject booking = sent.deepCopy();
        for (String key : List.of("designer_services_id", "quantity", "type", "turn_around_time", "login_designer_id", "specify_designer")) {
            booking.remove(key);
        }
        String now = Backend.now();
        String day = Backend.text(sent.get("workingdate"));
        booking.add("user_id", customer.get("user_id"));
        booking.addProperty("elapsed_time", elapsed);
        booking.addProperty("fee", fee);
        booking.addProperty("total_fee", fee);
        booking.addProperty("specify", !sent.has("specify_designer") || Backend.text(sent.get("specify_designer")).equals("1"));
        booking.addProperty("dbnewold", known.isEmpty());
        booking.addProperty("period", day + "T" + Backend.text(Backend.timeSlot(sent.get("booking_timeslot_id").getAsInt()).get("name"))
                + ":00" + Backend.zone());
        booking.addProperty("period_active", true);
        booking.addProperty("from_cvms", 0);
        booking.addProperty("created", now);
        booking.addProperty("modified", now);
        booking.add("store_customer", Backend.obj("id", customer.get("id"), "birthday", customer.get("birthday")));
        booking = b.insert("designer_bookings", booking);
        for (JsonObject service : services) {
            service.add("designer_booking_id", booking.get("id"));
            b.insert("designer_booking_services", service);
        }
        return booking;
    }
}
