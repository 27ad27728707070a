/*
 * Gathers a profile's settings and personal details into a Gson-mapped body, filled through fluent
 * setters that each return this. Flags come in two forms. Some are ints and always serialize, as 0
 * when unset. The allow_search, auto_schedule and allow_overlap flags are Boolean objects that
 * stay null until their setters run and are omitted by a default Gson until then.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class RegisterProfileRequest {

    @SerializedName("allow_black_booking")
    private int allowBlackBooking;

    @SerializedName("allow_chat")
    private int allowChat;

    @SerializedName("allow_deposit")
    private int allowDeposit;

    /**
     * The setter takes a primitive boolean and autoboxes it. Once it is called, this field cannot
     * return to null through this class.
     */
    @SerializedName("allow_search")
    private Boolean allowSearch;

    @SerializedName("auto_schedule")
    private Boolean autoSchedule;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("booking_today")
    private int bookingToday;

    @SerializedName("email")
    private String email;

    @SerializedName("enable_alert")
    private int enableAlert;

    @SerializedName("gender")
    private int gender;

    @SerializedName("more")
    private String more;

    @SerializedName("name")
    private String name;

    @SerializedName("over_time")
    private int overTime;

    /**
     * The Java name overlap differs from its key allow_overlap; the setter overlap(...) is what
     * fills allow_overlap.
     */
    @SerializedName("allow_overlap")
    private Boolean overlap;

    /**
     * A float rating, written as 0.0 when never set.
     */
    @SerializedName("rating")
    private float rating;

    /**
     * The work start is a plain string sent exactly as passed, and no date format is checked here.
     */
    @SerializedName("startwork")
    private String startwork;

    @SerializedName("store_id")
    private int storeId;

    @SerializedName("supplies")
    private String supplies;

    public RegisterProfileRequest allowBlackBooking(int allowBlackBooking) {
        this.allowBlackBooking = allowBlackBooking;
        return this;
    }

    public RegisterProfileRequest allowChat(int allowChat) {
        this.allowChat = allowChat;
        return this;
    }

    public RegisterProfileRequest allowDeposit(int allowDeposit) {
        this.allowDeposit = allowDeposit;
        return this;
    }

    public RegisterProfileRequest allowSearch(boolean allowSearch) {
        this.allowSearch = allowSearch;
        return this;
    }

    public RegisterProfileRequest autoSchedule(boolean autoSchedule) {
        this.autoSchedule = autoSchedule;
        return this;
    }

    public RegisterProfileRequest birthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public RegisterProfileRequest bookingToday(int bookingToday) {
        this.bookingToday = bookingToday;
        return this;
    }

    public RegisterProfileRequest email(String email) {
        this.email = email;
        return this;
    }

    public RegisterProfileRequest enableAlert(int enableAlert) {
        this.enableAlert = enableAlert;
        return this;
    }

    public RegisterProfileRequest more(String more) {
        this.more = more;
        return this;
    }

    public RegisterProfileRequest name(String name) {
        this.name = name;
        return this;
    }

    public RegisterProfileRequest overTime(int overTime) {
        this.overTime = overTime;
        return this;
    }

    public RegisterProfileRequest overlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    public RegisterProfileRequest rating(float rating) {
        this.rating = rating;
        return this;
    }

    /**
     * This is the only setter with a set prefix, and the value goes out as an int under the key
     * gender.
     */
    public RegisterProfileRequest setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public RegisterProfileRequest startwork(String startwork) {
        this.startwork = startwork;
        return this;
    }

    public RegisterProfileRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }

    public RegisterProfileRequest supplies(String supplies) {
        this.supplies = supplies;
        return this;
    }
}
