/*
 * Carries login credentials under the password and username keys. Each chained setter stores one
 * value and returns this, and unset values stay null.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("password")
    private String password;
    @SerializedName("username")
    private String userName;

    public LoginRequest password(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest userName(String userName) {
        this.userName = userName;
        return this;
    }
}
