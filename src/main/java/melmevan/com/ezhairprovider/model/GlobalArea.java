/*
 * Describes one area by region, city, area name, id and nation id as Gson reads it, and builds
 * display strings from the three names.
 */
package melmevan.com.ezhairprovider.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 地區Model
 */

public class GlobalArea {
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * Boxed, so id and nationId stay null when their keys are missing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("nation_id")
    private Integer nationId;
    @Expose
    @SerializedName("region")
    private String region;



    /**
     * Appends region, city and area in that order with no separator, skipping any that is null or
     * empty. Region "A", city null and area "C" give "AC"; all three empty give "".
     */
    public String getAllString() {
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(region)) {
            builder.append(region);
        }
        if(!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        if(!TextUtils.isEmpty(area)) {
            builder.append(area);
        }
        return builder.toString();
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNationId() {
        return nationId;
    }

    public String getRegion() {
        return region;
    }


    /**
     * Picks the single most specific non-empty name: later checks override earlier ones, so area
     * beats region and region beats city. City "X", region "Y" and area "" give "Y"; all empty
     * give "".
     */
    public String getWording() {
        String wording = "";
        wording = (!TextUtils.isEmpty(city))?city:"";
        wording = (!TextUtils.isEmpty(region))?region:wording;
        wording = (!TextUtils.isEmpty(area))?area:wording;
        return wording;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNationId(Integer nationId) {
        this.nationId = nationId;
    }

    public void setRegion(String region) {
        this.region = region;
    }




}
