package melmevan.com.ezhairprovider.response;

import x2.a_2;
import x2.c_2;

/**
 * Every field is boxed, so each getter can return null when a value is absent rather than 0.
 */
public class CollectionTagsData {

    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("service_type_id")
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
