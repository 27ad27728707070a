/*
 * Parses a login reply, turning its "data" object into a Designer.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Designer;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    private Designer data;

    public Designer getData() {
        return data;
    }
}
