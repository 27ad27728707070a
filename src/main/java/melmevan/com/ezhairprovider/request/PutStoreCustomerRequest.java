package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class PutStoreCustomerRequest extends StoreCustomerRequest {

    @c_2("id")
    int id;

    /**
     * Inherited setters return StoreCustomerRequest, so call setId first in a chain or the
     * PutStoreCustomerRequest type is lost.
     */
    public PutStoreCustomerRequest setId(int id) {
        this.id = id;
        return this;
    }
}
