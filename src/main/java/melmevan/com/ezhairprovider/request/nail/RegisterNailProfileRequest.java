/*
 * Request body with three int settings that Gson writes under the keys at_location, at_store and
 * oncall. Each setter returns this so calls chain, e.g. new
 * RegisterNailProfileRequest().setAtStore(1).setOncall(0).
 */
package melmevan.com.ezhairprovider.request.nail;

import com.google.gson.annotations.SerializedName;

public class RegisterNailProfileRequest {
    /**
     * Fields never set stay at the int default 0, and that 0 is still written to the JSON.
     */
    @SerializedName("at_location")
    private int atLocation;
    @SerializedName("at_store")
    private int atStore;
    @SerializedName("oncall")
    private int oncall;

    public RegisterNailProfileRequest() {
    }

    public RegisterNailProfileRequest setAtLocation(int atLocation) {
        this.atLocation = atLocation;
        return this;
    }

    public RegisterNailProfileRequest setAtStore(int atStore) {
        this.atStore = atStore;
        return this;
    }

    public RegisterNailProfileRequest setOncall(int oncall) {
        this.oncall = oncall;
        return this;
    }
}
