/*
 * Carries one item name fixed at construction. toString serializes it with a default Gson, which
 * drops null fields, so a null name prints {}.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 修改店家技師服務名稱請求
 * {"item_name": "name"}
 */
public class UpdateStoreServiceItemTemplateNameRequest {

    public UpdateStoreServiceItemTemplateNameRequest(String itemName) {
        this.itemName = itemName;
    }


    @SerializedName("item_name")
    private String itemName;


    /**
     * Builds a new Gson on each call.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
