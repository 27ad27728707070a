package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Friend;

import java.util.List;

import x2.c_2;

public class GetFriendsResponse extends BaseResponse {

    @c_2("data")
    private List<Friend> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<Friend> getData() {
        return data;
    }
}
