package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * Both fields start null, and a field whose method is never called stays null.
 */
public class GetNewPasswordRequest {
    @c_2("email")
    private String email;
    @c_2("username")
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
