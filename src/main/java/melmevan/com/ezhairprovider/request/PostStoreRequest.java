/*
 * Fields for a store post: name, address parts, nation, region and service type. The fluent
 * methods set one value each and return this. Unset ints are sent as 0 and unset Strings stay
 * null.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostStoreRequest {

    @SerializedName("name")
    private String name;

    @SerializedName("addr")
    private String addr;

    @SerializedName("addr_city")
    private String addrCity;

    @SerializedName("addr_area")
    private String addrArea;

    /**
     * nationId and region use set-prefixed setters while the fields above use bare names; both
     * styles return this.
     */
    @SerializedName("nation_id")
    private int nationId;

    @SerializedName("region")
    private String region;

    /**
     * Public, so it can also be assigned directly without serviceTypeId(int).
     */
    @SerializedName("service_type_id")
    public int serviceTypeId;

    public PostStoreRequest name(String name) {
        this.name = name;
        return this;
    }

    public PostStoreRequest addr(String addr) {
        this.addr = addr;
        return this;
    }

    public PostStoreRequest addrCity(String addrCity) {
        this.addrCity = addrCity;
        return this;
    }

    public PostStoreRequest addrArea(String addrArea) {
        this.addrArea = addrArea;
        return this;
    }

    public PostStoreRequest serviceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
        return this;
    }

    public PostStoreRequest setNationId(int nationId) {
        this.nationId = nationId;
        return this;
    }

    public PostStoreRequest setRegion(String region) {
        this.region = region;
        return this;
    }
}
