package melmevan.com.ezhairprovider.response;

import java.util.List;

import w2.f_2;

import x2.c_2;

public class CollectionTagsResponse extends BaseResponse {

    @c_2("data")
    private List<CollectionTagsData> data;

    public CollectionTagsResponse() {
    }

    public List<CollectionTagsData> getData() {
        return data;
    }

    /**
     * Overrides with the same f_2 call that the base class already makes.
     */
    @Override
    public String toString() {
        f_2 gson = new f_2();
        return gson.s(this);
    }
}
