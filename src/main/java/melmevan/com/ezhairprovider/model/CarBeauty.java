package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** The car of a car-beauty booking. */
public class CarBeauty {

    @SerializedName("license")
    private String license;

    public String getLicense() {
        return license;
    }
}
