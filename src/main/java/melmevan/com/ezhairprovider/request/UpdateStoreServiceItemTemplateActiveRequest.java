/*
 * Carries one is_active int fixed at construction. toString serializes it with a default Gson, so
 * passing 0 yields {"is_active":0}, because a primitive int is never omitted.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 修改店家技師服務項目開關請求
 * {"is_active": 1}
 */
public class UpdateStoreServiceItemTemplateActiveRequest {


    public UpdateStoreServiceItemTemplateActiveRequest(int isActive) {
        this.isActive = isActive;
    }

    @SerializedName("is_active")
    private int isActive;

    /**
     * Builds a new Gson on each call.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
