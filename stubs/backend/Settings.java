// Stands in for the app's REST backend (see Backend.java): the routes of store and designer settings, services and the portfolio's collections.
package backend;

import static backend.Backend.obj;
import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The routes of store and designer settings, services and the portfolio's collections. */
final class Settings {

    /** A YouTube video link (watch, short link, shorts or embed) and its video id. */
    private static final Pattern YOUTUBE = Pattern.compile(
            "^https://(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/|embed/)|youtu\\.be/)([\\w-]{6,})");

    private Settings() {
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("settings.json");
        b.addView("stores", store -> storeView(b, store));
        b.addView("designer_collections", collection -> collectionView(b, collection));

        // the store profile: its services are replaced as a whole, and its photos uploaded one by one
        b.on("DELETE", "/store_services/multiple.json", r -> {
            b.rows("store_services").removeAll(b.select("store_services", where("store_id", r.q("store_id"))));
            return new JsonObject();
        });
        b.on("POST", "/store_services/multiple.json", r -> {
            for (JsonElement service : r.body().getAsJsonArray()) b.insert("store_services", service.getAsJsonObject());
            return new JsonObject();
        });
        b.on("POST", "/store_image_files/storeImages/{store_id}.json", r -> obj("id", b.insert("designer_image_files",
                image(r.object().get("store_images"), "Store", b.find("stores", r.id()).get("id"))).get("id")));

        // the default schedule: the template and the calendar made again from it (the days off: Accounts)
        b.on("PUT", "/designer_opening_templates/{id}.json", r -> {
            b.merge("designer_opening_templates", b.find("designer_opening_templates", r.id()), r.object());
            return new JsonArray();
        });
        b.on("POST", "/designers/updateCalendar.json", r -> {
            String designer = text(r.object().get("designer_id"));
            String today = LocalDate.now().toString();
            b.rows("designer_calendars").removeIf(slot -> text(slot.get("designer_id")).equals(designer)
                    && text(slot.get("workingdate")).compareTo(today) >= 0);
            if (!b.createCalendar(Integer.parseInt(designer))) throw new Backend.Refusal(404, "no opening template");
            return new JsonObject();
        });

        // the collection editor: a YouTube link as its player, the cover photo and the video upload
        b.on("POST", "/youtubepaser.json", r -> {
            Matcher m = YOUTUBE.matcher(text(r.object().get("youtube_url")));
            if (!m.find()) {
                // the app reads a refusal here from the answer, not from an HTTP error
                r.top().addProperty("success", false);
                return new JsonPrimitive("not a YouTube video link");
            }
            return new JsonPrimitive("<iframe width=\"560\" height=\"315\" src=\"https://www.youtube.com/embed/" + m.group(1)
                    + "\" frameborder=\"0\" allowfullscreen></iframe>");
        });
        b.on("POST", "/designer_image_files/collections.json", r -> obj("id",
                b.insert("designer_image_files", image(r.object().get("collections"), "DesignerCollection", 0)).get("id")));
        b.on("POST", "/upload_service/videoUploadEndpoint.json", r -> {
            b.find("designers", r.object().get("designer_id").getAsInt());
            String url = b.url() + b.keep("video.mp4", new byte[0]);
            return obj("uploadUrl", url, "fileUrl", url);
        });
    }

    /** An uploaded image's row: the stored file's path, what it belongs to. */
    private static JsonObject image(JsonElement path, String tableClass, Object foreignId) {
        String file = text(path);
        return obj("path", file, "name", file.substring(file.lastIndexOf('/') + 1), "mime", "image/jpeg", "ext", "jpg",
                "table_class", tableClass, "foreign_id", foreignId, "type", 1);
    }

    /** A store with the services it offers (each with its service) and its photos. */
    private static JsonObject storeView(Backend b, JsonObject store) {
        String id = text(store.get("id"));
        JsonArray services = new JsonArray();
        for (JsonObject offered : b.select("store_services", where("store_id", id))) {
            JsonObject service = offered.deepCopy();
            JsonObject of = b.one("services", text(offered.get("service_id")));
            service.add("service", of == null ? null : of.deepCopy());
            services.add(service);
        }
        store.add("store_services", services);
        store.add("store_image_files", b.view("designer_image_files",
                b.select("designer_image_files", where("table_class", "Store", "foreign_id", id))));
        return store;
    }

    /** A collection with its cover photo and its tags (id to name), from the ids it keeps. */
    private static JsonObject collectionView(Backend b, JsonObject collection) {
        JsonArray images = new JsonArray();
        JsonObject cover = b.one("designer_image_files", text(collection.get("designer_image_file_id")));
        if (cover != null) images.add(b.view("designer_image_files", cover));
        collection.add("designer_image_files", images);
        JsonObject tags = new JsonObject();
        for (String tagId : text(collection.get("collections_tag_ids")).split("_")) {
            JsonObject tag = b.one("collections_tags", tagId);
            if (tag != null) tags.add(tagId, tag.get("name"));
        }
        collection.add("collections_tags", tags);
        return collection;
    }
}
