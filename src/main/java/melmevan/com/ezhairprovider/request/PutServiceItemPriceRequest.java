/*
 * Carries a service item's price change as a Gson-mapped body. Each fluent setter stores one value
 * and returns this same instance, so calls chain in any order. Int fields left unset stay 0 and
 * are still written.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutServiceItemPriceRequest{

    @SerializedName("designer_booking_id")
    private int designerBookingId;

    @SerializedName("elapsed_time")
    private int elapsedTime;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private int price;

    /**
     * Unlike the other ids here, the store id is a String. It is emitted as a JSON string, and if
     * never set it stays null, which a default Gson leaves out.
     */
    @SerializedName("store_id")
    private String storeId;

    @SerializedName("total_fee")
    private int totalFee;

    public PutServiceItemPriceRequest designerBookingId(int designerBookingId) {
        this.designerBookingId = designerBookingId;
        return this;
    }

    public PutServiceItemPriceRequest elapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public PutServiceItemPriceRequest name(String name) {
        this.name = name;
        return this;
    }

    public PutServiceItemPriceRequest price(int price) {
        this.price = price;
        return this;
    }

    public PutServiceItemPriceRequest storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public PutServiceItemPriceRequest totalFee(int totalFee) {
        this.totalFee = totalFee;
        return this;
    }
}
