package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.PushMessageReadList;

import java.util.List;

import x2.c_2;

public class GetPushMessageReadListResponse extends BaseResponse {

    @c_2("data")
    private List<PushMessageReadList> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<PushMessageReadList> getData() {
        return data;
    }
}
