/*
 * The "data" object yields one int id, left 0 when the key is missing. Data is a static nested
 * class, so it needs no outer instance.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostDesignerBookingResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("id")
        int id;

        public int getId() {
            return id;
        }
    }
}
