/*
 * Describes one service item priced for a designer, as Gson reads it from JSON, plus two
 * client-side values: a checked flag and a quantity. Every JSON field is marked @Expose while
 * isChecked and quantity are not, so a Gson instance that handles only exposed fields neither
 * reads nor writes those two. The accessors only get or set single fields.
 */
package melmevan.com.ezhairprovider.model;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceSubItem {

    /**
     * Price and ids are boxed Integers, so absent keys give null, and unboxing them into an int
     * without a check throws a NullPointerException.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("designer_id")
    private Integer designerId;
    @Expose
    @SerializedName("service_id")
    private Integer serviceId;
    @Expose
    @SerializedName("store_service_item_template_id")
    private Integer storeServiceItemTemplateId;
    @Expose
    @SerializedName("store_service_item_template_name")
    private String storeServiceItemTemplateName;
    /**
     * No unit is stated here; the value is kept as the integer the JSON sends.
     */
    @Expose
    @SerializedName("elapsed_time")
    private Integer elapsedTime;
    /**
     * The app and CVMS booking flags are boxed Booleans that can be null, while allowGoogleReserve
     * below is a primitive that defaults to false.
     */
    @Expose
    @SerializedName("allow_app_booking")
    private Boolean allowAppBooking;
    @Expose
    @SerializedName("allow_cvms_booking")
    private Boolean allowCVMSBooking;
    /**
     * deposit and turnAroundTime are primitives, so a missing key leaves 0, the same as an
     * explicit zero.
     */
    @Expose
    @SerializedName("deposit")
    private int deposit;
    @Expose
    @SerializedName("allow_google_reserve")
    private boolean allowGoogleReserve;
    @Expose
    @SerializedName("turn_around_time")
    private int turnAroundTime;

    @Expose
    private Integer id;
    @Expose
    private Date created;
    @Expose
    private Date modified;

    /**
     * Client-side selection flag with no JSON key; it starts false.
     */
    private boolean isChecked;

    /**
     * The field initializer runs in the implicit no-arg constructor, so a deserialized item keeps
     * quantity 1 unless the JSON supplies a value and the Gson setup reads unexposed fields.
     */
    private int quantity = 1; // 預設為一組


    public Boolean getAllowAppBooking() {
        return allowAppBooking;
    }

    public Boolean getAllowCVMSBooking() {
        return allowCVMSBooking;
    }

    public boolean getAllowGoogleReserve() {
        return allowGoogleReserve;
    }

    public Date getCreated() {
        return created;
    }

    public int getDeposit() {
        return deposit;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public Integer getId() {
        return id;
    }

    public Date getModified() {
        return modified;
    }

    public Integer getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public Integer getStoreServiceItemTemplateId() {
        return storeServiceItemTemplateId;
    }

    public String getStoreServiceItemTemplateName() {
        return storeServiceItemTemplateName;
    }

    public int getTurnAroundTime() {
        return turnAroundTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAllowAppBooking(Boolean allowAppBooking) {
        this.allowAppBooking = allowAppBooking;
    }

    public void setAllowCVMSBooking(Boolean allowCVMSBooking) {
        this.allowCVMSBooking = allowCVMSBooking;
    }

    public void setAllowGoogleReserve(boolean allowGoogleReserve) {
        this.allowGoogleReserve = allowGoogleReserve;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setStoreServiceItemTemplateId(Integer storeServiceItemTemplateId) {
        this.storeServiceItemTemplateId = storeServiceItemTemplateId;
    }

    public void setStoreServiceItemTemplateName(String storeServiceItemTemplateName) {
        this.storeServiceItemTemplateName = storeServiceItemTemplateName;
    }

    public void setTurnAroundTime(int turnAroundTime) {
        this.turnAroundTime = turnAroundTime;
    }
}
