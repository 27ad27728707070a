package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;

import x2.c_2;

public class GetStoreByIdResponse extends BaseResponse {

    @c_2("data")
    private Store store;

    /**
     * Annotated as data; it holds a single Store, not a list.
     */
    public Store getStore() {
        return store;
    }
}
