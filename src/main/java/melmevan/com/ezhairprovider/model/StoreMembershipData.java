package melmevan.com.ezhairprovider.model;

import w2.f_2;

import x2.a_2;
import x2.c_2;

public class StoreMembershipData {

    @a_2
    @c_2("store_id")
    private Integer         storeId;

    @a_2
    @c_2("is_active")
    private boolean         isActive;
    @a_2
    @c_2("membership_type_id")
    private Integer         membershipTypeId;

    @a_2
    @c_2("membership_type")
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
        return new f_2().s(this);
    }
}
