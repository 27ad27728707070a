/*
 * Holds the fields of a designer booking post. Gson writes each field under its @SerializedName
 * key, so those keys, not the Java names, set the JSON shape. Callers chain the fluent methods;
 * each stores one value and returns the same object. None of them checks its input, and userGender
 * is the only one that converts it. Fields never set keep Java defaults: 0 for ints, and null for
 * Strings and turnAroundTime. Any fields declared in BaseChangeBookingRequest are serialized
 * alongside these.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostDesignerBookingRequest extends BaseChangeBookingRequest {

    @SerializedName("booking_style_id")
    private int bookingStyleId;

    @SerializedName("booking_timeslot_id")
    private int bookingTimeSlotId;

    @SerializedName("designer_id")
    private int designerId;

    /**
     * designerServicesId and quantity are Strings while the other ids are ints, so they are
     * written as JSON strings and nothing here formats them.
     */
    @SerializedName("designer_services_id")
    private String designerServicesId;

    @SerializedName("elapsed_time")
    private String elapsedTime;

    @SerializedName("other_request")
    private String otherRequest;

    @SerializedName("people")
    private int people;

    @SerializedName("quantity")
    private String quantity;

    /**
     * Public, so it can be assigned directly as well as through serviceTypeId(int); both write
     * "service_type_id".
     */
    @SerializedName("service_type_id")
    public int serviceTypeId;

    @SerializedName("status")
    private int status;

    @SerializedName("store_id")
    private int storeId;

    /**
     * The Java name differs from the wire key: this value goes out as "type".
     */
    @SerializedName("type")
    private int storeMembershipType;

    /**
     * Boxed Integer, so it stays null until turnAroundTime(int) is called, and Gson's default
     * settings then leave the key out instead of sending 0.
     */
    @SerializedName("turn_around_time")
    private Integer turnAroundTime;

    @SerializedName("workingdate")
    private String workingDate;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_phone")
    private String userPhone;

    @SerializedName("user_gender")
    private int userGender;

    @SerializedName("addr")
    private String addr;

    @SerializedName("addr_area")
    private String addrArea;

    @SerializedName("addr_city")
    private String addrCity;

    @SerializedName("at_store")
    private int atStore;

    @SerializedName("at_location")
    private int atLocation;

    @SerializedName("oncall")
    private int onCall;

    public PostDesignerBookingRequest bookingStyleId(int bookingStyleId) {
        this.bookingStyleId = bookingStyleId;
        return this;
    }

    public PostDesignerBookingRequest bookingTimeSlotId(int bookingTimeSlotId) {
        this.bookingTimeSlotId = bookingTimeSlotId;
        return this;
    }

    public PostDesignerBookingRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public PostDesignerBookingRequest designerServicesId(String designerServicesId) {
        this.designerServicesId = designerServicesId;
        return this;
    }

    public PostDesignerBookingRequest elapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public PostDesignerBookingRequest otherRequest(String otherRequest) {
        this.otherRequest = otherRequest;
        return this;
    }

    /**
     * people also has getPeople and setPeople; that setter returns void, so it cannot sit in a
     * chain.
     */
    public PostDesignerBookingRequest people(int people) {
        this.people = people;
        return this;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public PostDesignerBookingRequest quantity(String quantity) {
        this.quantity = quantity;
        return this;
    }

    public PostDesignerBookingRequest serviceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
        return this;
    }

    public PostDesignerBookingRequest status(int status) {
        this.status = status;
        return this;
    }

    public PostDesignerBookingRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }

    public PostDesignerBookingRequest storeMembershipType(int type) {
        this.storeMembershipType = type;
        return this;
    }

    /**
     * The int argument is boxed into the Integer field, so once this is called the key is always
     * sent, even for 0.
     */
    public PostDesignerBookingRequest turnAroundTime(int turnAroundTime){
        this.turnAroundTime = turnAroundTime;
        return this;
    }

    public PostDesignerBookingRequest workingDate(String workingDate) {
        this.workingDate = workingDate;
        return this;
    }

    public PostDesignerBookingRequest userId(int userId) {
        this.userId = userId;
        return this;
    }

    public PostDesignerBookingRequest userName(String userName) {
        this.userName = userName;
        return this;
    }

    public PostDesignerBookingRequest userPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * true gives 1 and false gives 0. If this is never called the field stays 0, the same as
     * false.
     */
    public PostDesignerBookingRequest userGender(boolean isMale) {
        if (isMale) {
            this.userGender = 1;
        } else {
            this.userGender = 0;
        }
        return this;
    }

    /**
     * Despite the set prefix, this and the set* methods below return this and chain like the
     * bare-named ones.
     */
    public PostDesignerBookingRequest setAtStore(int atStore) {
        this.atStore = atStore;
        return this;
    }

    public int getAtStore() {
        return atStore;
    }

    public int getAtLocation() {
        return atLocation;
    }

    public PostDesignerBookingRequest setAtLocation(int atLocation) {
        this.atLocation = atLocation;
        return this;
    }

    public int getOnCall() {
        return onCall;
    }

    /**
     * The parameter oncall fills the onCall field, which is serialized as "oncall".
     */
    public PostDesignerBookingRequest setOncall(int oncall) {
        this.onCall = oncall;
        return this;
    }

    public PostDesignerBookingRequest setaddr(String addr) {
        this.addr = addr;
        return this;
    }

    public PostDesignerBookingRequest setArea(String addrArea) {
        this.addrArea = addrArea;
        return this;
    }

    public PostDesignerBookingRequest setCity(String addrCity) {
        this.addrCity = addrCity;
        return this;
    }
}
