/*
 * Holds one User, which Gson reads from the key that matches the field name data.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.User;

public class GetUserResponse extends BaseResponse {
    private User data;

    public User getData() {
        return data;
    }
}
