/*
 * Describes a store customer record (names, contact, birthday, membership and gender) as a
 * Gson-mapped body built by chainable setters. Most fields are package-private and visible to
 * PutStoreCustomerRequest in the same package. Every setter returns StoreCustomerRequest, so
 * subclass setters must come before inherited ones in a chain.
 */
package melmevan.com.ezhairprovider.request;

import melmevan.com.ezhairprovider.model.MembershipType;

import com.google.gson.annotations.SerializedName;

public class StoreCustomerRequest {

    @SerializedName("alias_name")
    String aliasName;

    @SerializedName("birthday")
    String birthday;

    @SerializedName("designer_id")
    int designerId;


    @SerializedName("line")
    String line;


    /**
     * This is the only private field, and its JSON form is whatever Gson produces for
     * MembershipType.
     */
    @SerializedName("membership_type")
    private MembershipType membershipType;

    @SerializedName("mobile")
    String mobile;

    /**
     * An int flag whose key keeps camel case, noMobile, unlike the snake_case keys around it.
     */
    @SerializedName("noMobile")
    int noMobile;

    @SerializedName("store_id")
    String storeId;

    @SerializedName("user_gender")
    int userGender;

    public StoreCustomerRequest noMobile(int noMobile) {
        this.noMobile = noMobile;
        return this;
    }

    public StoreCustomerRequest setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public StoreCustomerRequest setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public StoreCustomerRequest setDesignerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public StoreCustomerRequest setLine(String line) {
        this.line = line;
        return this;
    }

    public StoreCustomerRequest setMembershipType(MembershipType membershipType) {
        this.membershipType = membershipType;
        return this;
    }

    public StoreCustomerRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public StoreCustomerRequest setStoreID(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Maps the boolean to a code: true gives 1 and false gives 0. Passing false and never calling
     * this both send 0.
     */
    public StoreCustomerRequest setUserGender(boolean isMan) {
        if (isMan) {
            this.userGender = 1;
        } else {
            this.userGender = 0;
        }
        return this;
    }
}
