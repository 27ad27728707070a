/*
 * Holds one designer's weekend entry for a store as Gson reads it: three integer ids and a name,
 * each filled from the JSON key in its annotation.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class Weekend {
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("weekend_id")
    private int weekendId;
    /**
     * The field keeps the underscore name, so its accessors are getWeekend_name and
     * setWeekend_name, unlike the camel-case id accessors.
     */
    @SerializedName("weekend_name")
    private String weekend_name;

    public int getDesignerId() {
        return designerId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getWeekendId() {
        return weekendId;
    }

    public String getWeekend_name() {
        return weekend_name;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setWeekendId(int weekendId) {
        this.weekendId = weekendId;
    }

    public void setWeekend_name(String weekend_name) {
        this.weekend_name = weekend_name;
    }
}
