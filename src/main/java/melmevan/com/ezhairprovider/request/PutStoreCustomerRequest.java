/*
 * Extends the store customer body with the customer's id, serialized as "id" beside the inherited
 * fields.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutStoreCustomerRequest extends StoreCustomerRequest {

    @SerializedName("id")
    int id;

    /**
     * Call this first in a chain, because the inherited setters return the base type and hide it.
     */
    public PutStoreCustomerRequest setId(int id) {
        this.id = id;
        return this;
    }
}
