/*
 * Holds store settings read from JSON through Gson; it currently carries only whether the default
 * gender is female.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreSettingData {
    /**
     * An absent key reads as false.
     */
    @Expose
    @SerializedName("default_gender_female")
    private boolean defaultGenderFemale;

    public boolean isDefaultGenderFemale() {
        return defaultGenderFemale;
    }

    public void setDefaultGenderFemale(boolean defaultGenderFemale) {
        this.defaultGenderFemale = defaultGenderFemale;
    }
}
