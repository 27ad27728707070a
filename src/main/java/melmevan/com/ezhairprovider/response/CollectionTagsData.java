/*
 * One tag entry with an id, a name and a service type id, read from JSON by Gson. The fields are
 * boxed Integers, so a missing or null key stays null instead of becoming 0, and callers must
 * check before unboxing. The @Expose marks only take effect when Gson is built to exclude
 * unannotated fields.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionTagsData {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("service_type_id")
    private Integer serviceTypeId;

    public CollectionTagsData() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }
}
