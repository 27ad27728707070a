/*
 * Plain data holder for a member account, mapped by Gson from JSON keys such as username,
 * addr_code and is_active. Its methods only get or set single fields. Nothing checks or converts
 * values, and dates such as birthday, created and modified stay as raw strings.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class Member {
    @SerializedName("id")
    private int id;
    @SerializedName("username")
    private String username;
    /**
     * Holds whatever string the JSON or setPassword provides; the class does no hashing or checks.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    /**
     * Kept as the raw JSON boolean; this class gives true and false no meaning.
     */
    @SerializedName("gender")
    private boolean gender;
    @SerializedName("birthday")
    private String birthday;
    /**
     * Only a getter exists, so phone is filled only through deserialization.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("addr")
    private String addr;
    @SerializedName("addr_code")
    private String addr_code;
    @SerializedName("addr_city")
    private String addr_city;
    @SerializedName("addr_area")
    private String addr_area;
    /**
     * Timestamps are kept as text, so comparing or formatting them needs parsing by the caller.
     */
    @SerializedName("modified")
    private String modified;
    @SerializedName("created")
    private String created;
    @SerializedName("bonus")
    private int bonus;
    /**
     * The Java field isActive maps to the JSON key is_active; its accessors are setIsActive and
     * isActive.
     */
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("job")
    private String job;
    @SerializedName("no_show")
    private int no_show;
    /**
     * Float rating. A missing key leaves 0.0, which can't be told apart from a real zero.
     */
    @SerializedName("rating")
    private float rating;

    /**
     * Read-only here: only a getter exists, so the count comes only from JSON.
     */
    @SerializedName("designer_bookings_count")
    private int designerBookingsCount;

    /**
     * Sets bonus to 0, which is already Java's default for an int. Gson uses this no-arg
     * constructor when one is present, so a bonus value in the JSON then overwrites it.
     */
    public Member() {
        bonus = 0;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAddr_city() {
        return addr_city;
    }

    public void setAddr_city(String addr_city) {
        this.addr_city = addr_city;
    }

    public String getAddr_area() {
        return addr_area;
    }

    public void setAddr_area(String addr_area) {
        this.addr_area = addr_area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddr_code() {
        return addr_code;
    }

    public void setAddr_code(String addr_code) {
        this.addr_code = addr_code;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getNo_show() {
        return no_show;
    }

    public void setNo_show(int no_show) {
        this.no_show = no_show;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getDesignerBookingsCount() {
        return designerBookingsCount;
    }
}
