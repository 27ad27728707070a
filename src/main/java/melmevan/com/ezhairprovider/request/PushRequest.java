/*
 * Holds a designer id and a token along with device, OS, OS version and brand strings. Each set
 * method stores one value and returns this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PushRequest {

    /**
     * The only int field; if setDesigner_id is never called it is sent as 0.
     */
    @SerializedName("designer_id")
    private int designer_id;

    @SerializedName("token")
    private String token;

    @SerializedName("device")
    private String device;

    @SerializedName("os")
    private String os;

    @SerializedName("os_version")
    private String os_version;

    @SerializedName("brand")
    private String brand;

    public PushRequest setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public PushRequest setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
        return this;
    }

    public PushRequest setDevice(String device) {
        this.device = device;
        return this;
    }

    public PushRequest setOs(String os) {
        this.os = os;
        return this;
    }

    public PushRequest setOs_version(String os_version) {
        this.os_version = os_version;
        return this;
    }

    public PushRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
