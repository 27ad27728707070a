/*
 * Collects sign-up data in public fields, which can also be filled through fluent setters
 * returning this. toString renders the object with a default Gson using the annotated keys. Null
 * strings are left out, while the numeric fields always appear, as 0 or 0.0 when unset.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class RegisterAccountRequest{
    @SerializedName("birthday")
    public String birthday;

    /**
     * Gender is set through setGender, the only setter here named with a set prefix.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("name")
    public String name;

    @SerializedName("password")
    public String password;

    @SerializedName("prefix_number")
    public String prefixNumber;

    /**
     * Because the rating is a float, an unset rating serializes as 0.0.
     */
    @SerializedName("rating")
    public float rating;

    @SerializedName("role")
    public String role;

    /**
     * Service type and store ids are primitive ints, so they are always in the JSON, as 0 when not
     * set.
     */
    @SerializedName("service_type_id")
    public int serviceTypeId;

    @SerializedName("store_id")
    public int storeId;

    @SerializedName("username")
    public String userName;

    public RegisterAccountRequest birthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public RegisterAccountRequest name(String name) {
        this.name = name;
        return this;
    }

    public RegisterAccountRequest password(String password) {
        this.password = password;
        return this;
    }

    public RegisterAccountRequest prefixNumber(String prefixNumber) {
        this.prefixNumber = prefixNumber;
        return this;
    }

    public RegisterAccountRequest rating(float rating) {
        this.rating = rating;
        return this;
    }

    public RegisterAccountRequest role(String role) {
        this.role = role;
        return this;
    }

    public RegisterAccountRequest serviceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
        return this;
    }

    public RegisterAccountRequest setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public RegisterAccountRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Builds a new Gson on every call and passes the whole object to it, password field included.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * This setter sits after toString but chains like the others. Its JSON key is username.
     */
    public RegisterAccountRequest userName(String userName) {
        this.userName = userName;
        return this;
    }
}
