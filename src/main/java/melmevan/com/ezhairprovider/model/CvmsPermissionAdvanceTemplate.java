/*
 * Gson-mapped permission template tied to a designer and a store by id. It is made of Boolean
 * flags, Integer switches, an api limit and audit strings. Every field carries @Expose, so a Gson
 * built to handle only exposed fields still reads and writes all of them. Wrapper types keep a
 * missing JSON key as null, and most getters hand that null straight back. A few getters supply a
 * default instead: true for cancel booking, and false or 0 for the others. Apart from cancel
 * booking, those defaulted fields have no setters, so only JSON fills them.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CvmsPermissionAdvanceTemplate {
    /**
     * Like every flag here, this is a Boolean wrapper rather than boolean, so an absent key is
     * null and can be told apart from false.
     */
    @Expose
    @SerializedName("allow_cancel_booking")
    private Boolean allowCancelBooking;
    /**
     * Its getter returns the value as is, so callers may see null as well as false.
     */
    @Expose
    @SerializedName("allow_bill_revise")
    private Boolean allowBillRevise;
    @Expose
    @SerializedName("allow_form_modify")
    private Boolean allowFormModify;
    /**
     * A count read through getAllowFormModifyReviseDays, which turns null into 0.
     */
    @Expose
    @SerializedName("allow_form_modify_revise_days")
    private Integer allowFormModifyReviseDays;
    @Expose
    @SerializedName("allow_form_modify_after_three_days")
    private Boolean allowFormModifyAfterThreeDays;
    /**
     * This and the following app switches up to allowAppOverlap are Integers, not Booleans, and
     * their getters pass null through unchanged.
     */
    @Expose
    @SerializedName("allow_app_schedule")
    private Integer allowAppSchedule;
    @Expose
    @SerializedName("allow_app_service")
    private Integer allowAppService;
    @Expose
    @SerializedName("allow_app_booking")
    private Integer allowAppBooking;
    @Expose
    @SerializedName("allow_app_daily")
    private Integer allowAppDaily;
    @Expose
    @SerializedName("allow_app_black")
    private Integer allowAppBlack;
    @Expose
    @SerializedName("allow_app_deposite")
    private Integer allowAppDeposite;
    @Expose
    @SerializedName("allow_app_overtime")
    private Integer allowAppOvertime;
    @Expose
    @SerializedName("allow_app_overlap")
    private Integer allowAppOverlap;
    /**
     * Raw Boolean getters like this one return null when the key was absent, so unboxing the
     * result directly, as in if (t.getAllowAllReservation()), throws NullPointerException.
     */
    @Expose
    @SerializedName("allow_all_reservation")
    private Boolean allowAllReservation;
    @Expose
    @SerializedName("allow_modify_store")
    private Boolean allowModifyStore;
    /**
     * allowGoodsCost and allowServiceFee are plain Booleans with setters; each setter accepts null
     * and stores it.
     */
    @Expose
    @SerializedName("allow_goods_cost")
    private Boolean allowGoodsCost;
    @Expose
    @SerializedName("allow_service_fee")
    private Boolean allowServiceFee;
    /**
     * The customer flags from here to allowCustomerStorevalueRecords all follow the same raw
     * getter and setter pattern.
     */
    @Expose
    @SerializedName("allow_customer_mobile")
    private Boolean allowCustomerMobile;
    @Expose
    @SerializedName("allow_customer_profile")
    private Boolean allowCustomerProfile;
    @Expose
    @SerializedName("allow_customer_service_records")
    private Boolean allowCustomerServiceRecords;
    @Expose
    @SerializedName("allow_customer_ticket_records")
    private Boolean allowCustomerTicketRecords;
    @Expose
    @SerializedName("allow_customer_storevalue_records")
    private Boolean allowCustomerStorevalueRecords;
    @Expose
    @SerializedName("allow_display_enable_disable")
    private Boolean allowDisplayEnableDisable;
    @Expose
    @SerializedName("allow_save_friends")
    private Boolean allowSaveFriends;
    /**
     * Read-only after parsing: it has a getter but no setter.
     */
    @Expose
    @SerializedName("allow_display_designer_friends")
    private Boolean allowDisplayDesignerFriends;
    @Expose
    @SerializedName("allow_display_master_revenue")
    private Boolean allowDisplayMasterRevenue;
    @Expose
    @SerializedName("allow_search_all_customers")
    private Boolean allowSearchAllCustomers;
    /**
     * Chat and course flags are raw Booleans; their setters change only this object.
     */
    @Expose
    @SerializedName("allow_app_chat")
    private Boolean allowAppChat;
    @Expose
    @SerializedName("allow_app_course")
    private Boolean allowAppCourse;
    /**
     * Audit fields are kept as the raw JSON strings; nothing here parses them into dates.
     */
    @Expose
    @SerializedName("modified_name")
    private String modifiedName;
    @Expose
    @SerializedName("modified")
    private String modified;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * designerId and storeId are Integers, so either may be null if the JSON omits it.
     */
    @Expose
    @SerializedName("designer_id")
    private Integer designerId;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("allow_service_management")
    private Boolean allowServiceManagement;
    @Expose
    @SerializedName("allow_modify_specify")
    private Boolean allowModifySpecify;
    /**
     * Arrives as an Integer but is read as a boolean through getDefaultSpecifyDesigner.
     */
    @Expose
    @SerializedName("default_specify_designer")
    private Integer defaultSpecifyDesigner;
    @Expose
    @SerializedName("allow_punch")
    private Boolean allowPunch;
    @Expose
    @SerializedName("allow_app_add_booking")
    private Boolean allowAppAddBooking;
    /**
     * A primitive int, unlike the rest, so a missing api_limit becomes 0 rather than null.
     */
    @Expose
    @SerializedName("api_limit")
    private int apiLimit;

    public int getApiLimit() {
        return apiLimit;
    }

    /**
     * Null maps to true, the reverse of the false defaults used below, so a template without
     * allow_cancel_booking permits cancelling.
     */
    public Boolean getAllowCancelBooking() {
        return allowCancelBooking == null ? true : allowCancelBooking;
    }

    /**
     * Storing false here blocks cancelling, while storing null falls back to allowed.
     */
    public void setAllowCancelBooking(Boolean allowCancelBooking) {
        this.allowCancelBooking = allowCancelBooking;
    }

    public Boolean getAllowBillRevise() {
        return allowBillRevise;
    }

    public void setAllowBillRevise(Boolean allowBillRevise) {
        this.allowBillRevise = allowBillRevise;
    }

    public Boolean getAllowFormModify() {
        return allowFormModify;
    }

    public void setAllowFormModify(Boolean allowFormModify) {
        this.allowFormModify = allowFormModify;
    }

    /**
     * Returns a primitive boolean and has no setter: null becomes false.
     */
    public boolean getAllowFormModifyAfterThreeDays() {
        return (allowFormModifyAfterThreeDays != null) ? allowFormModifyAfterThreeDays : false;
    }

    /**
     * Returns a primitive int and has no setter: e.g. a missing key gives 0 and a stored 5 gives
     * 5.
     */
    public int getAllowFormModifyReviseDays() {
        return (allowFormModifyReviseDays != null) ? allowFormModifyReviseDays : 0;
    }

    /**
     * May return null; callers comparing it to an int must check for null before unboxing.
     */
    public Integer getAllowAppSchedule() {
        return allowAppSchedule;
    }

    public void setAllowAppSchedule(Integer allowAppSchedule) {
        this.allowAppSchedule = allowAppSchedule;
    }

    public Integer getAllowAppService() {
        return allowAppService;
    }

    public void setAllowAppService(Integer allowAppService) {
        this.allowAppService = allowAppService;
    }

    public Integer getAllowAppBooking() {
        return allowAppBooking;
    }

    public void setAllowAppBooking(Integer allowAppBooking) {
        this.allowAppBooking = allowAppBooking;
    }

    public Integer getAllowAppDaily() {
        return allowAppDaily;
    }

    public void setAllowAppDaily(Integer allowAppDaily) {
        this.allowAppDaily = allowAppDaily;
    }

    public Integer getAllowAppBlack() {
        return allowAppBlack;
    }

    public void setAllowAppBlack(Integer allowAppBlack) {
        this.allowAppBlack = allowAppBlack;
    }

    public Integer getAllowAppDeposite() {
        return allowAppDeposite;
    }

    public void setAllowAppDeposite(Integer allowAppDeposite) {
        this.allowAppDeposite = allowAppDeposite;
    }

    public Integer getAllowAppOvertime() {
        return allowAppOvertime;
    }

    public void setAllowAppOvertime(Integer allowAppOvertime) {
        this.allowAppOvertime = allowAppOvertime;
    }

    public Integer getAllowAppOverlap() {
        return allowAppOverlap;
    }

    public void setAllowAppOverlap(Integer allowAppOverlap) {
        this.allowAppOverlap = allowAppOverlap;
    }

    public Boolean getAllowAllReservation() {
        return allowAllReservation;
    }

    public void setAllowAllReservation(Boolean allowAllReservation) {
        this.allowAllReservation = allowAllReservation;
    }

    /**
     * Raw getter; null when allow_modify_store was absent.
     */
    public Boolean getAllowModifyStore() {
        return allowModifyStore;
    }

    public void setAllowModifyStore(Boolean allowModifyStore) {
        this.allowModifyStore = allowModifyStore;
    }

    public Boolean getAllowGoodsCost() {
        return allowGoodsCost;
    }

    public void setAllowGoodsCost(Boolean allowGoodsCost) {
        this.allowGoodsCost = allowGoodsCost;
    }

    public Boolean getAllowServiceFee() {
        return allowServiceFee;
    }

    public void setAllowServiceFee(Boolean allowServiceFee) {
        this.allowServiceFee = allowServiceFee;
    }

    public Boolean getAllowCustomerMobile() {
        return allowCustomerMobile;
    }

    public void setAllowCustomerMobile(Boolean allowCustomerMobile) {
        this.allowCustomerMobile = allowCustomerMobile;
    }

    public Boolean getAllowCustomerProfile() {
        return allowCustomerProfile;
    }

    public void setAllowCustomerProfile(Boolean allowCustomerProfile) {
        this.allowCustomerProfile = allowCustomerProfile;
    }

    public Boolean getAllowCustomerServiceRecords() {
        return allowCustomerServiceRecords;
    }

    public void setAllowCustomerServiceRecords(Boolean allowCustomerServiceRecords) {
        this.allowCustomerServiceRecords = allowCustomerServiceRecords;
    }

    public Boolean getAllowCustomerTicketRecords() {
        return allowCustomerTicketRecords;
    }

    public void setAllowCustomerTicketRecords(Boolean allowCustomerTicketRecords) {
        this.allowCustomerTicketRecords = allowCustomerTicketRecords;
    }

    public Boolean getAllowCustomerStorevalueRecords() {
        return allowCustomerStorevalueRecords;
    }

    public void setAllowCustomerStorevalueRecords(Boolean allowCustomerStorevalueRecords) {
        this.allowCustomerStorevalueRecords = allowCustomerStorevalueRecords;
    }

    /**
     * Raw Boolean, null when allow_display_enable_disable was missing.
     */
    public Boolean getAllowDisplayEnableDisable() {
        return allowDisplayEnableDisable;
    }

    public void setAllowDisplayEnableDisable(Boolean allowDisplayEnableDisable) {
        this.allowDisplayEnableDisable = allowDisplayEnableDisable;
    }

    public Boolean getAllowSaveFriends() {
        return allowSaveFriends;
    }

    public void setAllowSaveFriends(Boolean allowSaveFriends) {
        this.allowSaveFriends = allowSaveFriends;
    }

    /**
     * No setter and no default: null passes straight through.
     */
    public Boolean getAllowDisplayDesignerFriends() {
        return allowDisplayDesignerFriends;
    }

    /**
     * Declared Boolean but never null, since an absent value becomes false.
     */
    public Boolean getAllowDisplayMasterRevenue() {
        return allowDisplayMasterRevenue != null ? allowDisplayMasterRevenue : false;
    }

    public Boolean getAllowSearchAllCustomers() {
        return allowSearchAllCustomers;
    }

    public void setAllowSearchAllCustomers(Boolean allowSearchAllCustomers) {
        this.allowSearchAllCustomers = allowSearchAllCustomers;
    }

    public Boolean getAllowAppChat() {
        return allowAppChat;
    }

    public void setAllowAppChat(Boolean allowAppChat) {
        this.allowAppChat = allowAppChat;
    }

    public Boolean getAllowAppCourse() {
        return allowAppCourse;
    }

    public void setAllowAppCourse(Boolean allowAppCourse) {
        this.allowAppCourse = allowAppCourse;
    }

    /**
     * modifiedName, modified and created have both getters and setters, all passing Strings
     * unchanged.
     */
    public String getModifiedName() {
        return modifiedName;
    }

    public void setModifiedName(String modifiedName) {
        this.modifiedName = modifiedName;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Null until set or parsed; no default is applied.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    /**
     * Stores the Integer as given, null included.
     */
    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    /**
     * Raw value, so null when allow_service_management was missing.
     */
    public Boolean getAllowServiceManagement() {
        return allowServiceManagement;
    }

    public void setAllowServiceManagement(Boolean allowServiceManagement) {
        this.allowServiceManagement = allowServiceManagement;
    }

    /**
     * Falls back to false on null; this flag has no setter.
     */
    public Boolean getAllowModifySpecify() {
        return allowModifySpecify != null ? allowModifySpecify : false;
    }

    /**
     * True only for exactly 1. The Integer unboxes for the == comparison, so values are compared:
     * 1 gives true, while 0, 2 or null give false.
     */
    public boolean getDefaultSpecifyDesigner() {
        return defaultSpecifyDesigner != null && defaultSpecifyDesigner == 1;
    }

    /**
     * False when allow_punch is absent.
     */
    public Boolean getAllowPunch() {
        return allowPunch != null ? allowPunch : false;
    }

    /**
     * False when allow_app_add_booking is absent; this flag has no setter.
     */
    public Boolean getAllowAppAddBooking() {
        return allowAppAddBooking != null ? allowAppAddBooking : false;
    }
}
