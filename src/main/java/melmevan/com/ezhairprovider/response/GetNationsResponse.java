package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Nation;

import java.util.ArrayList;

import x2.c_2;

public class GetNationsResponse extends BaseResponse {

    @c_2("data")
    private ArrayList<Nation> nations;

    /**
     * Returns the ArrayList as held; it is null unless filled in.
     */
    public ArrayList<Nation> getNations() {
        return nations;
    }
}
