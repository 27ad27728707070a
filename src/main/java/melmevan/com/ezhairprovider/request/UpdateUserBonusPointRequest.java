/*
 * Holds a method and a bonus value, both strings set only by the constructor. toString renders
 * them with a fresh default Gson, so a null in either is dropped from the output.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class UpdateUserBonusPointRequest {

    @SerializedName("method")
    private String method;

    @SerializedName("bonus")
    private String bonus;

    public UpdateUserBonusPointRequest(String method, String bonus) {
        this.method = method;
        this.bonus = bonus;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
