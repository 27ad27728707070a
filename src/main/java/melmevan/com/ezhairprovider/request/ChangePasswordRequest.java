/*
 * Carries a new password under the key password, set through a chained setter that returns this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("password")
    private String password;

    public ChangePasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
