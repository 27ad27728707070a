/*
 * The "data" object yields one int id, which stays 0 when the key is missing. Data is static, so
 * it is built without an outer instance.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostOpeningTemplateResponse extends BaseResponse {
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
