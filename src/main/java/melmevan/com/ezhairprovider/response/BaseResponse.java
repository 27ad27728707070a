/*
 * Base of the API responses: Gson fills the success flag, and toString serializes the whole
 * runtime object back to JSON, subclass fields included.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("success")
    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
