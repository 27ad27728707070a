/*
 * Designer service settings: a template id, price, timing values, three booking-permission flags,
 * and the designer, service and service type ids. Fluent methods return this. The mix of
 * snake_case and camelCase names does not reach the JSON, which uses the @SerializedName keys.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutDesignerServiceRequest {

    @SerializedName("store_service_item_template_id")
    private int storeServiceItemTemplateId;

    /**
     * price is an int, so fractional prices cannot be sent.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("elapsed_time")
    private int elapsed_time;

    /**
     * A primitive int here, unlike the Integer in PostDesignerBookingRequest, so an unset value is
     * sent as 0 rather than left out.
     */
    @SerializedName("turn_around_time")
    private int turnAroundTime;

    /**
     * The three allow flags are primitive booleans, so any flag never set is sent as false.
     */
    @SerializedName("allow_app_booking")
    private boolean allow_app_booking;

    @SerializedName("allow_cvms_booking")
    private boolean allow_cvms_booking;

    @SerializedName("allow_google_reserve")
    private boolean allowGoogleReserve;

    @SerializedName("designer_id")
    private int designer_id;

    @SerializedName("service_id")
    private int service_id;

    @SerializedName("service_type_id")
    private int service_type_id;

    public PutDesignerServiceRequest price(int price) {
        this.price = price;
        return this;
    }

    public PutDesignerServiceRequest elapsed_time(int elapsed_time) {
        this.elapsed_time = elapsed_time;
        return this;
    }

    /**
     * Fills the camelCase field from a snake_case parameter; the key sent is
     * "allow_google_reserve".
     */
    public PutDesignerServiceRequest allowGoogleReserve(boolean allow_google_reserve) {
        this.allowGoogleReserve = allow_google_reserve;
        return this;
    }

    public PutDesignerServiceRequest allow_app_booking(boolean allow_app_booking) {
        this.allow_app_booking = allow_app_booking;
        return this;
    }

    public PutDesignerServiceRequest turnAroundTime(int turn_around_time) {
        this.turnAroundTime = turn_around_time;
        return this;
    }

    public PutDesignerServiceRequest designer_id(int designer_id) {
        this.designer_id = designer_id;
        return this;
    }

    public PutDesignerServiceRequest service_id(int service_id) {
        this.service_id = service_id;
        return this;
    }

    public PutDesignerServiceRequest service_type_id(int service_type_id) {
        this.service_type_id = service_type_id;
        return this;
    }

    public PutDesignerServiceRequest allow_cvms_booking(boolean allow_cvms_booking) {
        this.allow_cvms_booking = allow_cvms_booking;
        return this;
    }

    public PutDesignerServiceRequest storeServiceItemTemplateId(int storeServiceItemTemplateId) {
        this.storeServiceItemTemplateId = storeServiceItemTemplateId;
        return this;
    }
}
