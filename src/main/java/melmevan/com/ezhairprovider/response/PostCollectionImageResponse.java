/*
 * The "data" object yields only an id: the unannotated field matches the key "id" by its name and
 * stays 0 if the key is missing.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostCollectionImageResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int id;

        public int getId() {
            return id;
        }
    }

}
