package melmevan.com.ezhairprovider.response;

import java.util.List;

import x2.c_2;

public class GetBarcodeInfoResponse extends BaseResponse {
    @c_2("data")
    List<BarcodeData> barcodeDatas;

    public List<BarcodeData> getBarcodeData() {
        return barcodeDatas;
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing response.
     */
    public class BarcodeData {
        @c_2("id")
        private Integer id;
        @c_2("goods_code_id")
        private String goodsCodeId;
        @c_2("goods_cost")
        private Integer goodsCost;
        @c_2("name")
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
         * Unboxes with 0 for null, so a missing cost reads the same as a zero cost.
         */
        public int getGoodsCost() {
            return goodsCost != null ? goodsCost : 0;
        }

        public String getName() {
            return name;
        }
    }
}
