package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class LoginRequest {
    @c_2("password")
    private String password;
    @c_2("username")
    private String userName;

    /**
     * Returns this, so password and userName can be chained in either order.
     */
    public LoginRequest password(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest userName(String userName) {
        this.userName = userName;
        return this;
    }
}
