/*
 * Gson fills a designer's id and name from the designer_id and designer_name keys; two getters
 * read them back.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class DesignerInStoreCalendarData {

    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("designer_name")
    private String designerName;

    public int getDesignerId() {
        return designerId;
    }

    public String getDesignerName() {
        return designerName;
    }
}
