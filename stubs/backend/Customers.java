// Stands in for the app's REST backend (see Backend.java): the routes of customers, messages, chats and comments.
package backend;

import static backend.Backend.obj;
import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The routes of customers, messages, chats and comments. */
final class Customers {


    private final Backend b;

    private Customers(Backend b) {
        this.b = b;
    }

    static void install(Backend b) throws IOException {
        b.loadSeed("customers.json");
        Customers c = new Customers(b);
        b.on("POST", "/store_customers/quickAddStoreCustomer.json", c::addCustomer);
        b.on("PUT", "/store_customers/quickAddStoreCustomer.json", c::changeCustomer);
        b.on("GET", "/designer_friends.json", c::friends);
        b.on("POST", "/designer_friends/pushMessage.json", c::pushToUsers);
        b.on("GET", "/designer_popular.json", c::popular);
        b.on("GET", "/users/{id}.json", c::user);
        b.on("GET", "/chat_rooms.json", c::chatRooms);
        b.on("POST", "/designer_push_message_feedback.json", c::feedback);
        for (String board : List.of("designer_boards", "designer_collection_boards")) {
            b.on("GET", "/" + board + ".json", r -> c.comments(board, r));
            b.on("POST", "/" + board + ".json", r -> c.addComment(board, r));
            b.on("PUT", "/" + board + "/{id}.json", r -> c.changeComment(board, r));
        }
    }

    // ---- customers

    /** Adds a store customer and makes them the designer's customer (friend). */
    private JsonElement addCustomer(Backend.Request r) {
        JsonObject body = r.object();
        JsonObject store = b.one("stores", text(body.get("store_id")));
        JsonObject customer = b.insert("store_customers", customerFields(body));
        customer.addProperty("store_customer_id", customer.get("id").getAsInt());
        customer.addProperty("store_id", Integer.parseInt(text(body.get("store_id"))));
        customer.addProperty("designer_id", body.get("designer_id").getAsInt());
        customer.addProperty("user_id", 0);
        customer.addProperty("is_member", false);
        customer.addProperty("priority", 3);
        customer.add("store_name", store == null ? JsonNull.INSTANCE : store.get("name"));
        JsonObject friend = b.insert("designer_friends", customer);
        friend.addProperty("comment", "");
        r.top().addProperty("message", "新增成功");
        return obj("id", customer.get("id"), "designer_friend_id", friend.get("id"));
    }

    /** Changes a store customer and the designer friends that stand for them. */
    private JsonElement changeCustomer(Backend.Request r) {
        JsonObject body = r.object();
        JsonObject customer = b.find("store_customers", body.get("id").getAsInt());
        JsonObject fields = customerFields(body);
        b.merge("store_customers", customer, fields);
        for (JsonObject friend : b.select("designer_friends", where("store_customer_id", text(customer.get("id"))))) {
            b.merge("designer_friends", friend, fields);
        }
        return b.view("store_customers", customer);
    }

    /** The fields of a customer as the tables keep them: the birthday as a date-time, the membership's name as the type. */
    private static JsonObject customerFields(JsonObject body) {
        JsonObject fields = new JsonObject();
        for (String key : List.of("alias_name", "mobile", "line", "user_gender", "membership_type")) {
            if (body.has(key)) fields.add(key, body.get(key));
        }
        String birthday = text(body.get("birthday"));
        fields.add("birthday", birthday.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(birthday + "T00:00:00" + Backend.zone()));
        if (body.has("membership_type") && body.get("membership_type").isJsonObject()) {
            fields.add("type_name", body.getAsJsonObject("membership_type").get("name"));
        }
        return fields;
    }

    /** The designer's customers; with {@code advance} the analysis search (see {@link #matches}). */
    private JsonElement friends(Backend.Request r) {
        if (r.q("advance") == null) return b.view("designer_friends", b.select("designer_friends", r.query()));
        JsonArray found = new JsonArray();
        for (JsonObject friend : b.select("designer_friends", where("designer_id", r.q("designer_id")))) {
            if (matches(friend, r)) found.add(b.view("designer_friends", friend));
        }
        return found;
    }

    /**
     * Whether a customer fits the analysis search: gender, a name and a mobile that hold the given
     * text, an age in the range; and, when any of them is asked, bookings with the designer (on or
     * between the dates, within the last {@code period} months, with the service) that together
     * cost at least {@code money}.
     */
    private boolean matches(JsonObject friend, Backend.Request r) {
        String gender = r.q("gender");
        if (gender != null && !text(friend.get("user_gender")).equals(gender)) return false;
        String name = r.q("alias_name");
        if (name != null && !text(friend.get("alias_name")).toLowerCase().contains(name.toLowerCase())) return false;
        String mobile = r.q("mobile");
        if (mobile != null && !text(friend.get("mobile")).contains(mobile)) return false;
        if (r.q("start_age") != null || r.q("end_age") != null) {
            String birthday = text(friend.get("birthday"));
            if (birthday.isEmpty()) return false;
            int age = Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears();
            if (r.q("start_age") != null && age < Integer.parseInt(r.q("start_age"))) return false;
            if (r.q("end_age") != null && age > Integer.parseInt(r.q("end_age"))) return false;
        }
        String from = r.q("start_date"), to = r.q("end_date"), period = r.q("period"), service = r.q("services"), money = r.q("money");
        if (from == null && to == null && period == null && service == null && money == null) return true;
        String since = period == null ? null : LocalDate.now().minusMonths(Integer.parseInt(period)).toString();
        int spent = 0;
        boolean any = false;
        for (JsonObject booking : b.select("designer_bookings", where("designer_id", text(friend.get("designer_id")),
                "user_id", text(friend.get("user_id"))))) {
            String day = text(booking.get("workingdate")).substring(0, 10);
            if (from != null && day.compareTo(from) < 0 || to != null && day.compareTo(to) > 0
                    || since != null && day.compareTo(since) < 0) continue;
            if (service != null && b.select("designer_booking_services", where("designer_booking_id", text(booking.get("id")),
                    "name", service)).isEmpty()) continue;
            any = true;
            spent += booking.get("total_fee").getAsInt();
        }
        return any && (money == null || spent >= Integer.parseInt(money));
    }

    /** A message pushed to each of the users named (comma-separated ids); kept as one row per user. */
    private JsonElement pushToUsers(Backend.Request r) {
        JsonObject body = r.object();
        JsonArray sent = new JsonArray();
        for (String id : text(body.get("user_ids")).split(",")) {
            b.find("users", Integer.parseInt(id.trim()));
            sent.add(b.insert("user_push_messages", obj("user_id", Integer.parseInt(id.trim()),
                    "content", body.get("content"), "created", Backend.now())).get("id"));
        }
        return obj("ids", sent);
    }

    /** The users who lately looked the designer up, each with the user; {@code cvms_active} beside the data. */
    private JsonElement popular(Backend.Request r) {
        JsonObject designer = b.find("designers", Integer.parseInt(r.q("designer_id")));
        JsonObject store = b.one("stores", text(designer.get("store_id")));
        boolean active = store != null && text(store.get("cvms_active")).equals("1");
        r.top().addProperty("cvms_active", active ? 1 : 0);
        if (!active) return obj("cvms_message", "本店尚未開通顧客管理，請洽客服開通");
        JsonArray out = new JsonArray();
        for (JsonObject seen : b.select("designer_popular", r.query())) {
            JsonObject row = seen.deepCopy();
            row.add("user", user(text(seen.get("user_id"))));
            out.add(row);
        }
        return out;
    }

    /** A user as a designer sees them: with the count of their bookings with that designer. */
    private JsonElement user(Backend.Request r) {
        JsonObject user = b.find("users", r.id()).deepCopy();
        user.addProperty("designer_bookings_count", b.select("designer_bookings",
                where("user_id", String.valueOf(r.id()), "designer_id", r.q("designer_id"))).size());
        return user;
    }

    private JsonElement user(String id) {
        JsonObject user = b.one("users", id);
        return user == null ? JsonNull.INSTANCE : user.deepCopy();
    }

    // ---- chats and messages

    /** The designer's chat rooms, each with its last message and time and the user in it. */
    private JsonElement chatRooms(Backend.Request r) {
        List<JsonObject> chats = new ArrayList<>();
        for (JsonObject relation : b.select("chat_room_relations", where("designer_id", r.q("designer_id")))) {
            JsonObject room = b.find("chat_rooms", relation.get("chat_room_id").getAsInt()).deepCopy();
            List<JsonObject> records = b.select("chat_room_records", where("chat_room_id", text(room.get("id")),
                    "sort", "created", "direction", "desc", "limit", "1"));
            room.addProperty("chat_room_id", text(room.get("id")));
            room.add("last_message", records.isEmpty() ? JsonNull.INSTANCE : records.get(0).get("message"));
            room.add("modified", records.isEmpty() ? room.get("created") : records.get(0).get("created"));
            JsonArray relations = new JsonArray();
            for (JsonObject other : b.select("chat_room_relations", where("chat_room_id", text(room.get("id"))))) {
                relations.add(obj("user", user(text(other.get("user_id")))));
            }
            room.add("chat_room_relations", relations);
            JsonObject chat = relation.deepCopy();
            chat.add("chat_room", room);
            chats.add(chat);
        }
        chats.sort(Comparator.comparing((JsonObject c) -> text(c.getAsJsonObject("chat_room").get("modified"))).reversed());
        JsonArray out = new JsonArray();
        chats.forEach(out::add);
        return out;
    }

    /** A designer has read a store message: the feedback is kept and the message is read for her. */
    private JsonElement feedback(Backend.Request r) {
        JsonObject body = r.object().deepCopy();
        body.addProperty("created", Backend.now());
        body.addProperty("modified", Backend.now());
        JsonObject row = b.insert("designer_push_message_feedback", body);
        for (JsonObject message : b.select("designer_push_messages", where("id", text(body.get("designer_push_message_id")),
                "designer_id", text(body.get("designer_id"))))) {
            message.addProperty("is_read", true);
        }
        return obj("id", row.get("id"));
    }

    // ---- comments on bookings and collections

    /** The comments, each with its author: the user, or for "Designers" the designer. */
    private JsonElement comments(String board, Backend.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject comment : b.select(board, r.query())) {
            JsonObject row = comment.deepCopy();
            if ("Designers".equals(text(row.get("owner_type")))) {
                JsonObject designer = b.one("designers", text(row.get("owner_id")));
                row.add("designer", designer == null ? JsonNull.INSTANCE : obj("id", designer.get("id"), "name", designer.get("name"),
                        "designer_image_files", designer.get("designer_image_files")));
            } else {
                row.add("user", user(text(row.get("owner_id"))));
            }
            out.add(row);
        }
        return out;
    }

    /** A new comment or answer; an answer belongs to the booking or collection of the comment it answers. */
    private JsonElement addComment(String board, Backend.Request r) {
        JsonObject body = r.object().deepCopy();
        JsonObject answered = b.one(board, text(body.get("reply_id")));
        if (answered != null) {
            for (String key : List.of("foreign_id", "designer_id", "designer_collection_id")) {
                if (answered.has(key) && !body.has(key)) body.add(key, answered.get(key));
            }
        }
        body.addProperty("created", Backend.now());
        body.addProperty("modified", Backend.now());
        return obj("id", b.insert(board, body).get("id"));
    }

    private JsonElement changeComment(String board, Backend.Request r) {
        JsonObject fields = r.object().deepCopy();
        fields.addProperty("modified", Backend.now());
        return b.merge(board, b.find(board, r.id()), fields).deepCopy();
    }
}
