package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.PushMessage;

import java.util.List;

import x2.c_2;

public class GetPushMessageResponse extends BaseResponse {

    @c_2("data")
    private List<PushMessage> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<PushMessage> getData() {
        return data;
    }
}
