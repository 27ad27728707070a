package melmevan.com.ezhairprovider.request;

import w2.f_2;

import x2.c_2;

/**
 * 修改店家技師服務項目開關請求
 * {"is_active": 1}
 */
public class UpdateStoreServiceItemTemplateActiveRequest {


    /**
     * isActive is set only through the constructor. The class comment shows 1 as an example value.
     */
    public UpdateStoreServiceItemTemplateActiveRequest(int isActive) {
        this.isActive = isActive;
    }

    @c_2("is_active")
    private int isActive;

    /**
     * Builds a new f_2 on each call.
     */
    @Override
    public String toString() {
        f_2 gson = new f_2();
        return gson.s(this);
    }

}
