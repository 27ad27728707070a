package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Friend;

import x2.c_2;

public class GetSingleFriendResponse extends BaseResponse {

    @c_2("data")
    private Friend friend;

    /**
     * Annotated as data; it holds a single Friend, not a list.
     */
    public Friend getFriend() {
        return friend;
    }
}
