package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Chat;

import java.util.List;

import x2.c_2;

public class GetChatListResponse extends BaseResponse {

    @c_2("data")
    private List<Chat> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<Chat> getData() {
        return data;
    }
}
