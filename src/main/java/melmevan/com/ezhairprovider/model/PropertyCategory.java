package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** The category of a customer's pet property. */
public class PropertyCategory {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
