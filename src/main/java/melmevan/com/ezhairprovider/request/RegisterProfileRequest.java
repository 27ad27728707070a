package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * Chained builder for a profile. The int fields default to 0 when unset.
 */
public class RegisterProfileRequest {

    /**
     * allowBlackBooking, allowChat and allowDeposit are ints, while allowSearch is a Boolean. Keep
     * these types when adding more allow_ flags.
     */
    @c_2("allow_black_booking")
    private int allowBlackBooking;

    @c_2("allow_chat")
    private int allowChat;

    @c_2("allow_deposit")
    private int allowDeposit;

    /**
     * allowSearch, autoSchedule and overlap are Boolean objects. They stay null until their setter
     * runs, unlike the int flags, which read 0.
     */
    @c_2("allow_search")
    private Boolean allowSearch;

    @c_2("auto_schedule")
    private Boolean autoSchedule;

    @c_2("birthday")
    private String birthday;

    @c_2("booking_today")
    private int bookingToday;

    @c_2("email")
    private String email;

    @c_2("enable_alert")
    private int enableAlert;

    @c_2("gender")
    private int gender;

    @c_2("more")
    private String more;

    @c_2("name")
    private String name;

    @c_2("over_time")
    private int overTime;

    /**
     * The field is named overlap, but its tag is "allow_overlap".
     */
    @c_2("allow_overlap")
    private Boolean overlap;

    @c_2("rating")
    private float rating;

    @c_2("startwork")
    private String startwork;

    @c_2("store_id")
    private int storeId;

    @c_2("supplies")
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

    /**
     * Takes a primitive boolean, so once this is called the field is never null.
     */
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
