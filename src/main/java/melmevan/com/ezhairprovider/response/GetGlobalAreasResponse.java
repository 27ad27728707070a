package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.GlobalArea;

import java.util.ArrayList;

import x2.c_2;

public class GetGlobalAreasResponse extends BaseResponse {

    @c_2("data")
    private ArrayList<GlobalArea> globalAreas;

    /**
     * Returns the ArrayList as held; it is null unless filled in.
     */
    public ArrayList<GlobalArea> getGlobalAreas() {
        return globalAreas;
    }
}
