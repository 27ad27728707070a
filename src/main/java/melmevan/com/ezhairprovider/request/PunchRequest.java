package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Clock-in payload. Every field is a String, including lat, lng and type, so the caller formats
 * coordinates.
 */
public class PunchRequest {

    @JsonField("designer_id")
    private String designerId;

    @JsonField("language")
    private String language;

    @JsonField("lat")
    private String lat;

    @JsonField("lng")
    private String lng;

    @JsonField("store_id")
    private String storeId;

    @JsonField("type")
    private String type;

    public PunchRequest setDesignerId(String designerId) {
        this.designerId = designerId;
        return this;
    }

    public PunchRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * Coordinates are stored as given. Nothing here parses or range-checks them.
     */
    public PunchRequest setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public PunchRequest setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public PunchRequest setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public PunchRequest setType(String type) {
        this.type = type;
        return this;
    }
}
