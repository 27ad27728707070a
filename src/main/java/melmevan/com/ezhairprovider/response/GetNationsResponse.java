/*
 * Response whose "data" array is read as an ArrayList of nations, exposed by getNations.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Nation;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GetNationsResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Nation> nations;

    public ArrayList<Nation> getNations() {
        return nations;
    }
}
