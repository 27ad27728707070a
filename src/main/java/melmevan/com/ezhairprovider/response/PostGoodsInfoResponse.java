/*
 * The "data" object holds an id and a message, read through getGoodsInfoResponse. Unlike the int
 * ids in sibling replies, this id is a boxed Integer, so a missing key gives null rather than 0.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostGoodsInfoResponse extends BaseResponse {
    @SerializedName("data")
    GoodsInfoResponse goodsInfoResponse;

    public GoodsInfoResponse getGoodsInfoResponse() {
        return goodsInfoResponse;
    }

    public class GoodsInfoResponse {
        @SerializedName("id")
        private Integer id;
        @SerializedName("message")
        private String message;

        public Integer getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }
}
