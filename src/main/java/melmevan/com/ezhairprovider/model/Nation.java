/*
 * Holds one country record from JSON: ISO code, official and English names, phone prefix, layer
 * and language. Every field is marked @Expose, so all of them are kept even by a Gson instance
 * that excludes unannotated fields.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nation {
    /**
     * Numbers are boxed Integers, so a missing id or layer reads back as null rather than 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("iso_code")
    private String isoCode;
    @Expose
    @SerializedName("name_official")
    private String nameOfficial;
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    /**
     * The phone prefix is text, so any leading plus sign or zeros stay as sent.
     */
    @Expose
    @SerializedName("phone_prefix")
    private String phonePrefix;
    /**
     * Kept as the integer the JSON sends; nothing here interprets it.
     */
    @Expose
    @SerializedName("layer")
    private Integer layer;
    @Expose
    @SerializedName("language")
    private String language;

    public Integer getId() {
        return id;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getLayer() {
        return layer;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameOfficial() {
        return nameOfficial;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameOfficial(String nameOfficial) {
        this.nameOfficial = nameOfficial;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }
}
