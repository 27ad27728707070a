/*
 * Gson-mapped pair of a city name and the list of area names under it, read from the keys city and
 * area.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CityArea {

    @SerializedName("city")
    private String city;
    @SerializedName("area")
    private List<String> area;

    public String getCity() {
        return city;
    }

    public List<String> getArea() {
        return area;
    }

}
