/*
 * Builds the body for adding a service item to a booking through chained methods that each set one
 * field and return this. Gson writes every int field even when it was never set, sending 0. An
 * unset itemName, name or storeId stays null and is left out under Gson's default settings.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class AddServiceItemRequest {
    @SerializedName("designer_booking_id")
    private int designerBookingId;
    @SerializedName("elapsed_time")
    private int elapsedTime;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private int price;
    /**
     * The only id held as a String; storeId passes it through unchanged.
     */
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_service_item_template_id")
    private int storeServiceItemTemplateId;
    /**
     * Set on its own; nothing here derives totalFee from price or checks that the two agree.
     */
    @SerializedName("total_fee")
    private int totalFee;

    public AddServiceItemRequest designerBookingId(int designerBookingId) {
        this.designerBookingId = designerBookingId;
        return this;
    }

    public AddServiceItemRequest elapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public AddServiceItemRequest itemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public AddServiceItemRequest name(String name) {
        this.name = name;
        return this;
    }

    public AddServiceItemRequest price(int price) {
        this.price = price;
        return this;
    }

    public AddServiceItemRequest storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public AddServiceItemRequest storeServiceItemTemplateId(int storeServiceItemTemplateId) {
        this.storeServiceItemTemplateId = storeServiceItemTemplateId;
        return this;
    }

    public AddServiceItemRequest totalFee(int totalFee) {
        this.totalFee = totalFee;
        return this;
    }
}
