package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class ChangePasswordRequest {
    @c_2("password")
    private String password;

    /**
     * Returns this rather than void, so bean introspection does not see it as a setter.
     */
    public ChangePasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
