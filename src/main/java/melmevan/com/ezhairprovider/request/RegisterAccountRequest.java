package melmevan.com.ezhairprovider.request;

import w2.f_2;

import x2.c_2;

/**
 * The fields are public, so callers can assign them directly and skip the chained setters.
 */
public class RegisterAccountRequest{
    @c_2("birthday")
    public String birthday;

    @c_2("gender")
    public int gender;

    @c_2("name")
    public String name;

    @c_2("password")
    public String password;

    @c_2("prefix_number")
    public String prefixNumber;

    /**
     * rating defaults to 0.0f when unset.
     */
    @c_2("rating")
    public float rating;

    @c_2("role")
    public String role;

    @c_2("service_type_id")
    public int serviceTypeId;

    @c_2("store_id")
    public int storeId;

    @c_2("username")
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

    /**
     * Named setGender, unlike the other setters, which drop the "set" prefix.
     */
    public RegisterAccountRequest setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public RegisterAccountRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Builds a new f_2 on every call and passes the whole object to it, password field included.
     */
    @Override
    public String toString() {
        f_2 gson = new f_2();
        return gson.s(this);
    }

    public RegisterAccountRequest userName(String userName) {
        this.userName = userName;
        return this;
    }
}
