/*
 * Parses a registration reply: the "data" object becomes RegisterData, whose JSON key "id" is
 * exposed as designerId alongside a message. designerId is a primitive int, so a reply without an
 * id reads as 0.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class RegisterAccountResponse extends BaseResponse {
    @SerializedName("data")
    private RegisterData registerData;

    public RegisterData getRegisterData() {
        return registerData;
    }

    @Override
    public String toString() {
        // Dumps the whole response through Gson, including the nested RegisterData.
        return new Gson().toJson(this);
    }

    public class RegisterData {
        @SerializedName("id")
        private int designerId;
        @SerializedName("message")
        private String message;

        public int getDesignerId() {
            return designerId;
        }

        public String getMessage() {
            return message;
        }
    }
}
