package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** The body type of a customer's pet property. */
public class PropertyBodytype {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
