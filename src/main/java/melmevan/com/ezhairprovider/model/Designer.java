/*
 * Holds one designer's profile as Gson reads it from JSON. On top of the fields inherited from
 * Member, it carries the store, images, services, discount window, booking switches and permission
 * templates. Gson fills the fields by reflection, using the @SerializedName key or, where none is
 * given, the field name. Most getters and setters read and write a field directly, but a few
 * derive a value: getPhoto picks the first profile image, getAutoSchedule and getCheckGps turn a
 * missing value into false, and isOverTime turns an integer into a flag. toString writes the whole
 * object back out as JSON, inherited fields included.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Designer model
 */

public class Designer extends Member {
    @Expose
    @SerializedName("cvms_permission_advance_templates")
    private List<CvmsPermissionAdvanceTemplate> cvmsPermissionAdvanceTemplates = null;
    @SerializedName("encode_id")
    private String encodeId;
    @SerializedName("oncall")
    private boolean oncall;
    private String experience;
    private String supplies;
    @SerializedName("store")
    private Store store;
    private String more;
    private String discount;
    /**
     * The discount window is kept as the raw strings received. Nothing here parses or compares
     * them, so getDiscount_start and getDiscount_end return exactly what was parsed.
     */
    private String discount_start;
    private String discount_end;
    private int seniority;
    @SerializedName("designer_store_images")
    private List<DesignerImageFile> designerStoreImages;
    @SerializedName("designer_image_files")
    private List<DesignerImageFile> designerImageFiles;
    @SerializedName("service_type_id")
    private int serviceTypeId;
    @SerializedName("designer_services")
    private List<DesignerService> designerServiceList;
    private String startwork;
    @SerializedName("over_time")
    private int overTime;
    @SerializedName("enable_alert")
    private boolean enableAlert;
    /**
     * allowChat, allowDeposit and allowBlackBooking stay as the ints received and are returned
     * unchanged, unlike the boolean switches around them.
     */
    @SerializedName("allow_chat")
    private int allowChat;
    @SerializedName("allow_deposit")
    private int allowDeposit;
    @SerializedName("at_location")
    private boolean atLocation;
    @SerializedName("at_store")
    private boolean atStore;
    @SerializedName("booking_today")
    private boolean bookingToday;
    @SerializedName("allow_search")
    private boolean allowSearch;
    @SerializedName("app_server")
    private String appServer;
    /**
     * Boxed so that a missing "auto_schedule" key leaves null rather than false; getAutoSchedule
     * maps that null back to false.
     */
    @SerializedName("auto_schedule")
    private Boolean autoSchedule;
    private String modified_name;
    @SerializedName("group_store")
    private GroupStore groupStore;
    @SerializedName("allow_black_booking")
    private int allowBlackBooking;
    @SerializedName("reservation_url")
    private String reservationUrl;
    @SerializedName("allow_overlap")
    private boolean overlap;
    private boolean hot;//判斷是否為熱門藝人
    private int store_id;
    @SerializedName("privilege_id")
    private int privilegeId;//藝人Vip權限代碼
    /**
     * Boxed like autoSchedule and read through getCheckGps, which gives false when the key was
     * absent or null. There is no setter, so only parsing sets it.
     */
    @SerializedName("check_gps")
    private Boolean checkGps;

    public int getAllowBlackBooking() {
        return allowBlackBooking;
    }

    public int getAllowChat() {
        return allowChat;
    }

    public int getAllowDeposit() {
        return allowDeposit;
    }

    public String getAppServer() {
        return appServer;
    }

    public boolean getAtLocation() {
        return atLocation;
    }

    public boolean getAtStore() {
        return atStore;
    }

    /**
     * Unboxes the stored flag, returning false when it was never set: null gives false,
     * Boolean.TRUE gives true.
     */
    public boolean getAutoSchedule() {
        if (autoSchedule!=null)
            return autoSchedule;
        else
            return false;
    }

    public boolean getCheckGps() {
        if (checkGps!=null)
            return checkGps;
        else
            return false;
    }

    public List<CvmsPermissionAdvanceTemplate> getCvmsPermissionAdvanceTemplates() {
        return cvmsPermissionAdvanceTemplates;
    }

    public List<DesignerImageFile> getDesignerImageFiles() {
        return designerImageFiles;
    }

    public List<DesignerService> getDesignerServiceList() {
        return designerServiceList;
    }

    public List<DesignerImageFile> getDesignerStoreImages() {
        return designerStoreImages;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_end() {
        return discount_end;
    }

    public String getDiscount_start() {
        return discount_start;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public String getExperience() {
        return experience;
    }

    public GroupStore getGroupStore() {
        return groupStore;
    }

    public String getModified_name() {
        return modified_name;
    }

    public String getMore() {
        return more;
    }

    public boolean getOncall() {
        return oncall;
    }

    /**
     * Uses the path of the first entry in designerImageFiles as the photo, so a list of two images
     * gives the first image's path. A null or empty list gives "" instead of null, though the
     * chosen image's own path may still be null.
     */
    public String getPhoto() {
        if (designerImageFiles != null && designerImageFiles.size() > 0) {
            return designerImageFiles.get(0).getPath();
        }
        return "";
    }

    public int getPrivilegeId() {
        return privilegeId;
    }

    public String getReservationUrl() {
        return reservationUrl;
    }

    public int getSeniority() {
        return seniority;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public String getStartwork() {
        return startwork;
    }

    public Store getStore() {
        return store;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getSupplies() {
        return supplies;
    }

    public boolean isAllowSearch() {
        return allowSearch;
    }

    public boolean isBookingToday() {
        return bookingToday;
    }

    public boolean isEnableAlert() {
        return enableAlert;
    }

    public boolean isHot() {
        return hot;
    }

    /**
     * Treats any nonzero overTime as true, so 1, 2 or -1 all give true and only 0 gives false;
     * setOverTime stores the raw number.
     */
    public boolean isOverTime() {
        if (overTime != 0) {
            return true;
        }
        return false;
    }

    public boolean isOverlap() {
        return overlap;
    }

    public void setOverlap(boolean overlap) {
        this.overlap = overlap;
    }

    public void setAllowBlackBooking(int allowBlackBooking) {
        this.allowBlackBooking = allowBlackBooking;
    }

    public void setAllowChat(int allowChat) {
        this.allowChat = allowChat;
    }

    public void setAllowDeposit(int allowDeposit) {
        this.allowDeposit = allowDeposit;
    }

    public void setAllowSearch(boolean allowSearch) {
        this.allowSearch = allowSearch;
    }

    public void setAtLocation(boolean atLocation) {
        this.atLocation = atLocation;
    }

    public void setAtStore(boolean atStore) {
        this.atStore = atStore;
    }

    /**
     * Takes a primitive and autoboxes it, so after any call the stored value is non-null and
     * getAutoSchedule returns exactly this argument.
     */
    public void setAutoSchedule(boolean autoSchedule) {
        this.autoSchedule = autoSchedule;
    }

    public void setBookingToday(boolean bookingToday) {
        this.bookingToday = bookingToday;
    }

    public void setCvmsPermissionAdvanceTemplates(List<CvmsPermissionAdvanceTemplate> cvmsPermissionAdvanceTemplates) {
        this.cvmsPermissionAdvanceTemplates = cvmsPermissionAdvanceTemplates;
    }

    public void setDesignerImageFiles(List<DesignerImageFile> designerImageFiles) {
        this.designerImageFiles = designerImageFiles;
    }

    public void setDesignerServiceList(List<DesignerService> designerServiceList) {
        this.designerServiceList = designerServiceList;
    }

    public void setDesignerStoreImages(List<DesignerImageFile> designerStoreImages) {
        this.designerStoreImages = designerStoreImages;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_end(String discount_end) {
        this.discount_end = discount_end;
    }

    public void setDiscount_start(String discount_start) {
        this.discount_start = discount_start;
    }

    public void setEnableAlert(boolean enableAlert) {
        this.enableAlert = enableAlert;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setGroupStore(GroupStore groupStore) {
        this.groupStore = groupStore;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setModified_name(String modified_name) {
        this.modified_name = modified_name;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setOncall(boolean oncall) {
        this.oncall = oncall;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public void setReservationUrl(String reservationUrl) {
        this.reservationUrl = reservationUrl;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public void setStartwork(String startwork) {
        this.startwork = startwork;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setSupplies(String supplies) {
        this.supplies = supplies;
    }


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
