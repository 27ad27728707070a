package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * Chained builder for store details. Any String field left unset stays null.
 */
public class PutStoreInfoRequest {

    @c_2("addr")
    private String address;

    @c_2("addr_area")
    private String addressArea;

    @c_2("addr_city")
    private String addressCity;

    @c_2("addr_code")
    private String addressCode;

    /**
     * The bank fields are plain Strings with no format check here. Any value passed in is stored
     * as given.
     */
    @c_2("bank_account")
    private String bankAccount;

    @c_2("bank_code")
    private String bankCode;

    @c_2("description")
    private String description;

    @c_2("discount_message")
    private String discountMessage;

    @c_2("fb_url")
    private String fbUrl;

    @c_2("hiring_notices")
    private String hiringNotices;

    @c_2("line_id")
    private String lineId;

    @c_2("name")
    private String name;

    /**
     * nationId is the only numeric field, so it reads 0 rather than null when never set.
     */
    @c_2("nation_id")
    private int nationId;

    @c_2("opening_time")
    private String openingTime;

    @c_2("phone")
    private String phone;

    @c_2("region")
    private String region;

    @c_2("wechat")
    private String wechat;

    @c_2("whatsapp")
    private String whatsapp;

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
