/*
 * Describes one area a designer serves, as Gson fills it from JSON: city and area strings plus the
 * record id and the designer id.
 */
package melmevan.com.ezhairprovider.model.nail;

import com.google.gson.annotations.SerializedName;

public class ServiceArea {
    @SerializedName("addr_area")
    private String addr_area;
    @SerializedName("addr_city")
    private String addr_city;
    @SerializedName("id")
    private int id;
    /**
     * Filled from the JSON key designer_id; the Java name idesigner_id carries into
     * getIdesigner_id and setIdesigner_id, so callers must use that spelling.
     */
    @SerializedName("designer_id")
    private int idesigner_id;

    public String getAddr_area() {
        return addr_area;
    }

    public String getAddr_city() {
        return addr_city;
    }

    public int getId() {
        return id;
    }

    public int getIdesigner_id() {
        return idesigner_id;
    }

    public void setAddr_area(String addr_area) {
        this.addr_area = addr_area;
    }

    public void setAddr_city(String addr_city) {
        this.addr_city = addr_city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdesigner_id(int idesigner_id) {
        this.idesigner_id = idesigner_id;
    }
}
