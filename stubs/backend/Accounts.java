// Stands in for the app's REST backend (see Backend.java): the routes of sign-up, nations, areas and the designers' accounts.
package backend;

import static backend.Backend.obj;
import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** The routes of sign-up, nations, areas and the designers' accounts. */
final class Accounts {


    private Accounts() {
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("accounts.json");
        b.on("GET", "/global_areas.json", r -> areas(b, r));
        b.on("POST", "/designers.json", r -> register(b, r));
        // the designers' days off (weekend ids, Sunday = 0) of a store: each designer's days there become the ones sent
        b.on("PUT", "/designer_weekends/multiple.json", r -> replace(b, "designer_weekends", r, "designer_id", "store_id"));
        b.on("DELETE", "/designer_weekends/multiple.json", r -> {
            b.rows("designer_weekends").removeAll(b.select("designer_weekends",
                    where("designer_id", r.q("designer_id"), "store_id", r.q("store_id"))));
            return new JsonObject();
        });
        b.on("GET", "/designers/reSetTemplate/{designer_id}.json", r -> {
            b.rows("designer_opening_templates").removeAll(b.select("designer_opening_templates",
                    where("designer_id", String.valueOf(r.id()))));
            return new JsonObject();
        });
        // a designer's service areas become the ones sent
        b.on("PUT", "/designer_service_areas/multiple.json", r -> replace(b, "designer_service_areas", r, "designer_id"));
    }

    /**
     * One level of a nation's areas, as the picker asks: its regions, a region's cities, or a
     * city's areas. Each row holds only the part of its level (the app labels a row by area, else
     * region, else city), once, in the order of the areas.
     */
    private static JsonElement areas(Backend b, Backend.Request r) {
        String level = r.q("region") == null ? "region" : r.q("city") == null ? "city" : "area";
        Set<String> seen = new HashSet<>();
        JsonArray out = new JsonArray();
        for (JsonObject area : b.select("global_areas", r.query())) {
            if (seen.add(text(area.get(level)))) {
                out.add(obj("id", area.get("id"), "nation_id", area.get("nation_id"), level, area.get(level)));
            }
        }
        return out;
    }

    /** A new designer account; a username that is taken is refused with 412. */
    private static JsonElement register(Backend b, Backend.Request r) {
        JsonObject body = r.object();
        if (!b.select("designers", where("username", text(body.get("username")))).isEmpty()) {
            throw new Backend.Refusal(412, "username taken");
        }
        String now = Backend.now();
        JsonObject designer = obj("is_active", true, "created", now, "modified", now, "designer_image_files", new JsonArray(),
                "designer_store_images", new JsonArray(), "cvms_permission_advance_templates", new JsonArray());
        for (String key : body.keySet()) designer.add(key, body.get(key));
        JsonObject row = b.insert("designers", designer);
        if (!text(row.get("store_id")).isEmpty() && !text(row.get("store_id")).equals("0")) {
            b.insert("designer_stores", obj("designer_id", row.get("id"), "store_id", row.get("store_id")));
        }
        return obj("id", row.get("id"));
    }

    /** Rows sent as a whole: the table's rows that share a sent row's values of the keys give way to the sent rows. */
    private static JsonElement replace(Backend b, String table, Backend.Request r, String... keys) {
        for (JsonElement e : r.body().getAsJsonArray()) {
            String[] filter = new String[keys.length * 2];
            for (int i = 0; i < keys.length; i++) {
                filter[2 * i] = keys[i];
                filter[2 * i + 1] = text(e.getAsJsonObject().get(keys[i]));
            }
            b.rows(table).removeAll(b.select(table, where(filter)));
        }
        for (JsonElement e : r.body().getAsJsonArray()) b.insert(table, e.getAsJsonObject());
        return new JsonObject();
    }
}
