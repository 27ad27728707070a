package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Device registration payload. designer_id is an int, and the rest are Strings that stay null
 * until set.
 */
public class PushRequest {

    @JsonField("designer_id")
    private int designer_id;

    @JsonField("token")
    private String token;

    @JsonField("device")
    private String device;

    @JsonField("os")
    private String os;

    @JsonField("os_version")
    private String os_version;

    @JsonField("brand")
    private String brand;

    public PushRequest setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    /**
     * The setter names keep the underscore style of their fields, for example setDesigner_id and
     * setOs_version.
     */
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

    /**
     * The token is stored exactly as passed, with no check for null or empty.
     */
    public PushRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
