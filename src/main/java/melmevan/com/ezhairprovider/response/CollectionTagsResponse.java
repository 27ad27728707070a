package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class CollectionTagsResponse extends BaseResponse {

    @SerializedName("data")
    private List<CollectionTagsData> data;

    public CollectionTagsResponse() {
    }

    public List<CollectionTagsData> getData() {
        return data;
    }

    /**
     * Overrides with the same Gson call that the base class already makes.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
