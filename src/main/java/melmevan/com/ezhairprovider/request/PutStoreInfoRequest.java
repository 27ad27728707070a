/*
 * Holds a store's profile edit (address parts, bank details, contact handles, description and
 * hours) as a Gson-mapped body built through fluent setters that each return this. Every field
 * except the nation id is a String, so an unset one stays null and a default Gson omits its key.
 * The nation id is always written, as 0 when unset. No setter checks or reshapes its input, so the
 * strings go out exactly as given.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutStoreInfoRequest {

    /**
     * The Java names spell out "address" while the JSON keys keep the shorter addr prefix.
     * Renaming a field here therefore leaves its wire name unchanged.
     */
    @SerializedName("addr")
    private String address;

    @SerializedName("addr_area")
    private String addressArea;

    @SerializedName("addr_city")
    private String addressCity;

    @SerializedName("addr_code")
    private String addressCode;

    /**
     * Bank code and bank account are independent strings, and nothing here requires both to be
     * present.
     */
    @SerializedName("bank_account")
    private String bankAccount;

    @SerializedName("bank_code")
    private String bankCode;

    @SerializedName("description")
    private String description;

    @SerializedName("discount_message")
    private String discountMessage;

    @SerializedName("fb_url")
    private String fbUrl;

    @SerializedName("hiring_notices")
    private String hiringNotices;

    @SerializedName("line_id")
    private String lineId;

    @SerializedName("name")
    private String name;

    /**
     * This is the only int in the class, so it cannot be left out. It is sent as 0 when not set.
     */
    @SerializedName("nation_id")
    private int nationId;

    /**
     * Opening hours travel as one free-form string, and no format is imposed on this side.
     */
    @SerializedName("opening_time")
    private String openingTime;

    @SerializedName("phone")
    private String phone;

    @SerializedName("region")
    private String region;

    @SerializedName("wechat")
    private String wechat;

    @SerializedName("whatsapp")
    private String whatsapp;

    /**
     * Each setter below only stores its argument and returns this. A later call for the same field
     * overwrites an earlier one.
     */
    public PutStoreInfoRequest address(String address) {
        this.address = address;
        return this;
    }

    public PutStoreInfoRequest addressArea(String addressArea) {
        this.addressArea = addressArea;
        return this;
    }

    public PutStoreInfoRequest addressCity(String addressCity) {
        this.addressCity = addressCity;
        return this;
    }

    public PutStoreInfoRequest addressCode(String addressCode) {
        this.addressCode = addressCode;
        return this;
    }

    public PutStoreInfoRequest bankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        return this;
    }

    public PutStoreInfoRequest bankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }

    public PutStoreInfoRequest description(String description) {
        this.description = description;
        return this;
    }

    public PutStoreInfoRequest discountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
        return this;
    }

    public PutStoreInfoRequest fbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
        return this;
    }

    public PutStoreInfoRequest hiringNotices(String hiringNotices) {
        this.hiringNotices = hiringNotices;
        return this;
    }

    public PutStoreInfoRequest lineId(String lineId) {
        this.lineId = lineId;
        return this;
    }

    public PutStoreInfoRequest name(String name) {
        this.name = name;
        return this;
    }

    public PutStoreInfoRequest nationId(int nationId) {
        this.nationId = nationId;
        return this;
    }

    public PutStoreInfoRequest openingTime(String openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public PutStoreInfoRequest phone(String phone) {
        this.phone = phone;
        return this;
    }

    public PutStoreInfoRequest region(String region) {
        this.region = region;
        return this;
    }

    public PutStoreInfoRequest wechat(String wechat) {
        this.wechat = wechat;
        return this;
    }

    public PutStoreInfoRequest whatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
        return this;
    }
}
