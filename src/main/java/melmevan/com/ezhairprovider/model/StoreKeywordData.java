package melmevan.com.ezhairprovider.model;

import java.io.Serializable;

import w2.f_2;

import x2.a_2;
import x2.c_2;

/**
 * created and modified are typed Object rather than Date. Their runtime type follows whatever was
 * supplied, so check it before casting.
 */
public class StoreKeywordData implements Serializable{
    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("store_id")
    private Integer storeId;
    @a_2
    @c_2("section")
    private String section;
    @a_2
    @c_2("string")
    private String string;
    @a_2
    @c_2("created")
    private Object created;
    @a_2
    @c_2("modified")
    private Object modified;

    public Object getCreated() {
        return created;
    }

    public Integer getId() {
        return id;
    }

    public Object getModified() {
        return modified;
    }

    public String getSection() {
        return section;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getString() {
        return string;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Object modified) {
        this.modified = modified;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String toString(){
        return new f_2().s(this);
    }
}
