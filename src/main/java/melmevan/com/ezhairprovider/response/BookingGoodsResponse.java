package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Goods;

import java.util.List;

import x2.c_2;

public class BookingGoodsResponse extends BaseResponse {

    @c_2("data")
    private List<Goods> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<Goods> getData() {
        return data;
    }
}
