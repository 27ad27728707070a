// Stands in for the app's REST backend (see Backend.java): the routes of the booking detail: its services, goods, tickets, photos, signature and keywords.
package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The routes of the booking detail: its services, goods, tickets, photos, signature and keywords.
 * Its seed ({@code bookings.json}) adds the goods and ticket purchases of a booking, the customers'
 * hair photos, the store's comment keywords and its goods with their barcodes; those tables get
 * the table routes (the goods and tickets of a booking, the keywords of a store, a photo's delete,
 * the hair photos of a user). The second designer of store 11 is the store board's (calendars.json).
 */
final class Bookings {

    private Bookings() {
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("bookings.json");

        // A service's change (its price, its minutes); the price gives it its total as the server
        // keeps it, the price less its discount (the app's total_fee there is never set: a 0).
        b.on("PUT", "/designer_booking_services/{id}.json", r -> {
            JsonObject service = b.find("designer_booking_services", r.id());
            JsonObject values = r.object().deepCopy();
            if (values.has("price")) {
                double discount = service.has("discount") ? service.get("discount").getAsDouble() : 0;
                values.addProperty("total_fee", values.get("price").getAsDouble() - discount);
            }
            return b.view("designer_booking_services", b.merge("designer_booking_services", service, values));
        });

        // A booking's change: status (with its comment, cancel reason and return reminder), the
        // after-service comment, designer, day and slot, total fee, rating. The reminder's day comes
        // as yyyy-MM-dd and is kept as a date-time; "" is no reminder.
        b.on("PUT", "/designer_bookings/{id}.json", r -> {
            JsonObject booking = b.find("designer_bookings", r.id());
            JsonObject values = r.object().deepCopy();
            if (values.has("period")) {
                String period = Backend.text(values.get("period"));
                values.add("period", period.isEmpty() ? JsonNull.INSTANCE
                        : new JsonPrimitive(period.length() == 10 ? period + "T00:00:00" + Backend.zone() : period));
            }
            return b.view("designer_bookings", b.merge("designer_bookings", booking, values));
        });

        // A photo before or after the service: the uploaded file, kept as the booking's image row.
        for (String part : new String[] {"Before", "After"}) {
            b.on("POST", "/designer_image_files/designerBooking" + part + "Images/{designer_booking_id}.json", r -> {
                JsonObject booking = b.find("designer_bookings", r.id());
                String path = Backend.text(r.object().get("designer_booking_" + part.toLowerCase() + "_images"));
                if (path.isEmpty()) throw new Backend.Refusal(400, "no image");
                JsonObject image = b.insert("designer_image_files", Backend.obj("foreign_id", booking.get("id"),
                        "table_class", "DesignerBooking" + part + "Images", "name", path.substring(path.lastIndexOf('/') + 1),
                        "mime", "image/jpeg", "path", path, "thumb_path", path));
                return b.view("designer_image_files", image);
            });
        }

        // The customer's signature, a Base64 PNG: kept as a file, and as the booking's signature.
        b.on("POST", "/designer_bookings/saveSignature.json", r -> {
            JsonObject booking = b.find("designer_bookings", r.object().get("designer_booking_id").getAsInt());
            byte[] png = Base64.getMimeDecoder().decode(Backend.text(r.object().get("imgBase64")));
            String path = b.keep("signature-" + booking.get("id") + ".png", png);
            booking.add("designer_booking_signature", Backend.obj("designer_booking_id", booking.get("id"),
                    "path", b.url() + path, "modified_designer_id", r.object().get("login_designer_id")));
            return new JsonObject();
        });

        // Goods of a store by the code read from their barcode (code_content), or by the table's fields.
        b.on("GET", "/goods.json", r -> {
            Map<String, String> query = new LinkedHashMap<>(r.query());
            String code = query.remove("code_content");
            if (code != null) query.put("goods_code_id", code);
            return b.view("goods", b.select("goods", query));
        });
    }
}
