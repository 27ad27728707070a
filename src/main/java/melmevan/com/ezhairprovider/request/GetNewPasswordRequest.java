/*
 * Carries an email and a user name, sent as email and username, through chained setters. Either
 * one left unset stays null, and Gson omits it by default.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class GetNewPasswordRequest {
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String userName;

    public GetNewPasswordRequest email(String email) {
        this.email = email;
        return this;
    }

    public GetNewPasswordRequest userName(String userName) {
        this.userName = userName;
        return this;
    }
}
