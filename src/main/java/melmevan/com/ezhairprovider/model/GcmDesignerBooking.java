/*
 * Holds an id and the "workingdate" string read from JSON, both returned unchanged by their
 * getters.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class GcmDesignerBooking {
    @SerializedName("id")
    private int id;
    @SerializedName("workingdate")
    private String workingdate;

    public int getId() {
        return id;
    }

    public String getWorkingdate() {
        return workingdate;
    }
}
