package melmevan.com.ezhairprovider.request;

import w2.f_2;

import x2.c_2;

/**
 * 修改店家技師服務名稱請求
 * {"item_name": "name"}
 */
public class UpdateStoreServiceItemTemplateNameRequest {

    /**
     * itemName is set only through the constructor and has no setter.
     */
    public UpdateStoreServiceItemTemplateNameRequest(String itemName) {
        this.itemName = itemName;
    }


    @c_2("item_name")
    private String itemName;


    /**
     * Builds a new f_2 on each call.
     */
    @Override
    public String toString() {
        f_2 gson = new f_2();
        return gson.s(this);
    }

}
