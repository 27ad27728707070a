/*
 * Response wrapping the JSON "data" array as a list of goods, alongside the inherited success
 * flag.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Goods;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BookingGoodsResponse extends BaseResponse {

    @SerializedName("data")
    private List<Goods> data;

    public List<Goods> getData() {
        return data;
    }
}
