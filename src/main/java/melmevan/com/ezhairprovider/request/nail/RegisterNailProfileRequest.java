package melmevan.com.ezhairprovider.request.nail;

import x2.c_2;

/**
 * Builder-style setters return this so calls can chain; any field left unset stays 0.
 */
public class RegisterNailProfileRequest {
    @c_2("at_location")
    private int atLocation;
    @c_2("at_store")
    private int atStore;
    @c_2("oncall")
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
