package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** The fur of a customer's pet property. */
public class PropertyFur {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
