package melmevan.com.ezhairprovider.model;

import x2.a_2;
import x2.c_2;

public class StoreSettingData {
    @a_2
    @c_2("default_gender_female")
    private boolean defaultGenderFemale;

    public boolean isDefaultGenderFemale() {
        return defaultGenderFemale;
    }

    public void setDefaultGenderFemale(boolean defaultGenderFemale) {
        this.defaultGenderFemale = defaultGenderFemale;
    }
}
