package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** One booking time slot of the day ("10:00"); ids count from 1 in time order. */
public class TimeSlot {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
