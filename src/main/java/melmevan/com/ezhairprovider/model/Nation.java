package melmevan.com.ezhairprovider.model;

import x2.a_2;
import x2.c_2;

/**
 * All numeric fields are Integer, so an absent value stays null. Unboxing such a null into an int
 * throws NullPointerException.
 */
public class Nation {
    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("iso_code")
    private String isoCode;
    @a_2
    @c_2("name_official")
    private String nameOfficial;
    @a_2
    @c_2("name_en")
    private String nameEn;
    /**
     * Stored as text, so any leading zeros in a prefix are kept.
     */
    @a_2
    @c_2("phone_prefix")
    private String phonePrefix;
    @a_2
    @c_2("layer")
    private Integer layer;
    @a_2
    @c_2("language")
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
