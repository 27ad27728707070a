/*
 * Holds one service item offered by a store, parsed from JSON by Gson: its name from "item_name",
 * price, turnaround and elapsed times, and several booking flags. Fields without @SerializedName
 * (price, designerId, isCheck, allowCVMSBooking and allowAPPBooking) are matched to JSON keys
 * spelled exactly like the field. setCheck and isCheck hold a selection state. Unlike
 * StoreService, this class does not implement IService, so the two cannot be used interchangeably.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class StoreServiceItemTemplate{

    @SerializedName("allow_google_reserve")
    private boolean         allowGoogleReserve;

    @SerializedName("id")
    private int               id;
    /**
     * serviceId and elapsedTime are Integer wrappers and may be null, while id, price and
     * turnAroundTime are ints that fall back to 0 when missing. Callers must null-check the
     * wrappers before unboxing.
     */
    @SerializedName("service_id")
    private Integer         serviceId;
    @SerializedName("item_name")
    private String          name;
    private int       price;
    @SerializedName("turn_around_time")
    private int turnAroundTime;
    @SerializedName("elapsed_time")
    private Integer elapsedTime;
    private Integer         designerId;
    /**
     * Set from a JSON key "isCheck" if one is present, otherwise false. After that it changes only
     * through setCheck.
     */
    private boolean isCheck;
    private boolean allowCVMSBooking;
    private boolean allowAPPBooking;

    /**
     * Uses a get prefix rather than is, so code looking for an isAllowGoogleReserve accessor will
     * not find one.
     */
    public boolean getAllowGoogleReserve() {
        return allowGoogleReserve;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public int getTurnAroundTime() {
        return turnAroundTime;
    }

    public boolean isAllowAPPBooking() {
        return allowAPPBooking;
    }

    public boolean isAllowCVMSBooking() {
        return allowCVMSBooking;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAllowAPPBooking(boolean allowAPPBooking) {
        this.allowAPPBooking = allowAPPBooking;
    }

    public void setAllowCVMSBooking(boolean allowCVMSBooking) {
        this.allowCVMSBooking = allowCVMSBooking;
    }

    public void setAllowGoogleReserve(boolean googleReserve) {
        allowGoogleReserve = googleReserve;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setTurnAroundTime(int turnAroundTime) {
        this.turnAroundTime = turnAroundTime;
    }
}
