/*
 * Packs designer, store, language, coordinates and a type into String fields. Each set method
 * stores one value and returns this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PunchRequest {

    @SerializedName("designer_id")
    private String designerId;

    @SerializedName("language")
    private String language;

    /**
     * The coordinates are Strings, so the caller chooses the decimal format; nothing here parses
     * or range-checks them.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("store_id")
    private String storeId;

    /**
     * type is sent as whatever text the caller passes.
     */
    @SerializedName("type")
    private String type;

    public PunchRequest setDesignerId(String designerId) {
        this.designerId = designerId;
        return this;
    }

    public PunchRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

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
