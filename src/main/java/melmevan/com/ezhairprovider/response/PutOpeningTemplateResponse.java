/*
 * Here "data" is an array of Data entries, each carrying a message under the field named String.
 */
package melmevan.com.ezhairprovider.response;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PutOpeningTemplateResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<Data> data;

    /**
     * Returns only the first entry, or null when the array is empty, and any later entries are
     * ignored.
     */
    public Data getData() {
        if (data.size() > 0)
            return data.get(0);
        else
            return null;
    }

    public static class Data {
        @SerializedName("message")
        String String;

        public String getMessage() {
            return String;
        }
    }
}
