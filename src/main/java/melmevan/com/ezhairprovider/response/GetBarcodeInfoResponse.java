/*
 * Response mapping the "data" array to barcode entries, each with an id, a goods code, a cost and
 * a name.
 */
package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetBarcodeInfoResponse extends BaseResponse {
    @SerializedName("data")
    List<BarcodeData> barcodeDatas;

    public List<BarcodeData> getBarcodeData() {
        return barcodeDatas;
    }

    public class BarcodeData {
        @SerializedName("id")
        private Integer id;
        @SerializedName("goods_code_id")
        private String goodsCodeId;
        /**
         * Boxed, so an absent cost stays null in the field, while getGoodsCost hides that
         * difference from callers.
         */
        @SerializedName("goods_cost")
        private Integer goodsCost;
        @SerializedName("name")
        private String name;

        public BarcodeData() {
        }

        public Integer getId() {
            return id;
        }

        public String getGoodsCodeId() {
            return goodsCodeId;
        }

        /**
         * Unboxes the cost with a fallback: a missing or null "goods_cost" gives 0 instead of a
         * NullPointerException, while 250 gives 250.
         */
        public int getGoodsCost() {
            return goodsCost != null ? goodsCost : 0;
        }

        public String getName() {
            return name;
        }
    }
}
