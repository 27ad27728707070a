/*
 * The "data" object holds an id and a message. The int id stays 0 and the message stays null when
 * their keys are missing.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostStoreResponse extends BaseResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        int id;

        @SerializedName("message")
        private String message;

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }
}
