/*
 * Holds one store record parsed from JSON by Gson, with each @SerializedName giving the snake_case
 * key a field is read from. Most getters and setters pass the raw value through unchanged. A few
 * getters reshape their value for callers: the bank fields and the Wi-Fi SSID come back as ""
 * instead of null, getAllArea joins three address parts into one string, and isCvmsActive turns a
 * text flag into a boolean. Fields missing from the JSON keep Java defaults: null for objects, 0
 * for numbers and false for booleans.
 */
package melmevan.com.ezhairprovider.model;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Store {
    @SerializedName("id")
    private int          id;
    @SerializedName("name")
    private String       name;
    @SerializedName("description")
    private String       description;
    @SerializedName("discount_message")
    private String       discountMessage;
    @SerializedName("opening_time")
    private String       openingTime;
    private double       lat;
    private double       lng;
    private String       location;
    @SerializedName("store_services")
    private List<StoreService> serviceList;
    @SerializedName("nation_id")
    private int          nationId;
    @SerializedName("region")
    private String       region;
    @SerializedName("addr_area")
    private String       addressArea;
    @SerializedName("addr_city")
    private String       addressCity;
    @SerializedName("addr_code")
    private String       addressCode;
    @SerializedName("addr")
    private String       address;
    @SerializedName("phone")
    private String       phone;
    @SerializedName("fb_url")
    private String       fbUrl;
    @SerializedName("whatsapp")
    private String       whatsapp;
    @SerializedName("wechat")
    private String       wechat;
    @SerializedName("line_id")
    private String       lineId;

    @SerializedName("bank_code")
    private String       bankCode;
    @SerializedName("bank_account")
    private String       bankAccount;

    /**
     * modified, created and brand are also matched by field name. The timestamps are kept as raw
     * strings, and nothing here parses them as dates.
     */
    private String       modified;
    private String       created;
    private String       brand;
    @SerializedName("store_image_files")
    private List<DesignerImageFile> fileList;
    /**
     * Both timeslot ids are primitive ints, so an absent key and an id of 0 look the same to
     * callers.
     */
    @SerializedName("open_timeslot_id")
    private int          openTimeslotId;
    @SerializedName("close_timeslot_id")
    private int          closeTimeslotId;
    /**
     * Declared as String so Gson's string adapter accepts either a JSON boolean or a JSON number
     * (true becomes "true", 1 becomes "1"). isCvmsActive turns the text into a flag.
     */
    @SerializedName("cvms_active")
    private String cvmsActive;
    @SerializedName("hiring_notices")
    private String       hiringNotices;

    /**
     * Each primitive boolean flag below reads false when its key is absent from the JSON.
     */
    @SerializedName("checkout_active")
    private boolean      checkoutActive;

    @SerializedName("allow_app_revise_fee")
    private boolean allowAppReviseFee;

    @SerializedName("punches_use_wifi")
    private boolean punchesUseWifi;

    /**
     * Read only through getPunchesWifiSSid, which turns null into "".
     */
    @SerializedName("punches_wifi_ssid")
    private String punchesWifiSSid;
    @SerializedName("timeslot_15_active")
    private boolean timeSlot15Active;

    public String getAddress() {
        return address;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressCode() {
        return addressCode;
    }

    /**
     * Concatenates region, city and area in that order with no separator, skipping any part that
     * is null or empty. For example, region "A", city null and area "C" give "AC". All three empty
     * give "".
     */
    public String getAllArea() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(region))sb.append(region);
        if (!TextUtils.isEmpty(addressCity))sb.append(addressCity);
        if (!TextUtils.isEmpty(addressArea))sb.append(addressArea);
        return sb.toString();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so callers always get a non-null string they
     * can display or compare.
     */
    public String getBankAccount() {
        return TextUtils.isEmpty(bankAccount) ?"":bankAccount;
    }

    /**
     * Same normalisation as getBankAccount: null or empty becomes "".
     */
    public String getBankCode() {
        return TextUtils.isEmpty(bankCode) ?"":bankCode;
    }

    public String getBrand() {
        return brand;
    }

    public int getCloseTimeslotId() {
        return closeTimeslotId;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public List<DesignerImageFile> getFileList() {
        return fileList;
    }

    public String getHiringNotices() {
        return hiringNotices;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public String getLineId() {
        return lineId;
    }

    public double getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public int getNationId() {
        return nationId;
    }

    public int getOpenTimeslotId() {
        return openTimeslotId;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only null is replaced; an empty SSID passes through as "". The result is never null.
     */
    public String getPunchesWifiSSid() {return punchesWifiSSid == null?"":punchesWifiSSid;}

    public String getRegion() {
        return region;
    }

    /**
     * Returns the list held by this object, which is null when "store_services" was absent.
     */
    public List<StoreService> getServiceList() {
        return serviceList;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public boolean isAllowAppReviseFee() {
        return allowAppReviseFee;
    }

    public boolean isCheckoutActive() {
        return checkoutActive;
    }

    // The server sends this flag either as "true"/"false" or as "1"/"0"
    public boolean isCvmsActive() {
        // Boolean.parseBoolean ignores case, so "TRUE" also counts. Otherwise the text is parsed
        // as an int: "1" gives true, while "0", "2" and " 1" (which throws) give false. A null
        // value fails both checks, and its NumberFormatException is caught, so the result is
        // false.
        if (Boolean.parseBoolean(cvmsActive)) {
            return true;
        } else
            try {
                return Integer.parseInt(cvmsActive) == 1;
            } catch (Exception e) {
                return false;
            }
    }

    public boolean isPunchesUseWifi() {
        return punchesUseWifi;
    }

    public boolean isTimeSlot15Active() {
        return timeSlot15Active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCheckoutActive(boolean checkoutActive) {
        this.checkoutActive = checkoutActive;
    }

    public void setCloseTimeslotId(int closeTimeslotId) {
        this.closeTimeslotId = closeTimeslotId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public void setFileList(List<DesignerImageFile> fileList) {
        this.fileList = fileList;
    }

    public void setHiringNotices(String hiringNotices) {
        this.hiringNotices = hiringNotices;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public void setOpenTimeslotId(int openTimeslotId) {
        this.openTimeslotId = openTimeslotId;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServiceList(List<StoreService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setTimeSlot15Active(boolean timeSlot15Active) {
        this.timeSlot15Active = timeSlot15Active;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
