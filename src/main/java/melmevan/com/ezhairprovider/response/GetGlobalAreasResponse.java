/*
 * Response whose "data" array is read as a concrete ArrayList of global areas, exposed by
 * getGlobalAreas.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.GlobalArea;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GetGlobalAreasResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<GlobalArea> globalAreas;

    public ArrayList<GlobalArea> getGlobalAreas() {
        return globalAreas;
    }
}
