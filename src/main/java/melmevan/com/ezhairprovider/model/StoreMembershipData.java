/*
 * Maps whether a store has a membership type active, read from JSON through Gson: the store id,
 * the type id, the nested membership_type object and an on/off flag. toString renders it back as
 * JSON.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreMembershipData {

    @Expose
    @SerializedName("store_id")
    private Integer         storeId;

    /**
     * Primitive boolean, so an absent "is_active" key reads as false. storeId and membershipTypeId
     * are Integer wrappers and stay null when absent.
     */
    @Expose
    @SerializedName("is_active")
    private boolean         isActive;
    @Expose
    @SerializedName("membership_type_id")
    private Integer         membershipTypeId;

    @Expose
    @SerializedName("membership_type")
    private MembershipType membershipType;

    public MembershipType getMembershipType() {
        return membershipType;
    }

    public Integer getMembershipTypeId() {
        return membershipTypeId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setMembershipType(MembershipType membershipType) {
        this.membershipType = membershipType;
    }

    public void setMembershipTypeId(Integer membershipTypeId) {
        this.membershipTypeId = membershipTypeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String toString(){
        return new Gson().toJson(this);
    }
}
