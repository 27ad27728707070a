/*
 * Response listing store entries for a designer, where getStores unwraps them into plain Store
 * objects.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GetDesignerAllStoreResponse extends BaseResponse {
    @SerializedName("data")
    public ArrayList<Data> datas;

    public class Data {
        @SerializedName("store")
        public Store stores;

        public Store getStores() {
            return stores;
        }
    }

    /**
     * Builds a new list in order with one Store per data item, so two items give two entries. A
     * null store inside an item is added as null.
     */
    public ArrayList<Store> getStores () {
        ArrayList<Store> storeList = new ArrayList<>();
        for (Data data : datas) {
            storeList.add(data.getStores());
        }
        return storeList;
    }
}
