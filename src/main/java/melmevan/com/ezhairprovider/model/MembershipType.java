package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** A store's customer membership level ("fan level"). */
public class MembershipType {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
