/*
 * Carries one goods entry for a designer at a store on a working date. Every field is a String, so
 * the fee, number and ids all reach the JSON as strings. Setters return this for chaining and do
 * no validation. Unset fields stay null, and Gson's default settings omit them.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostGoodsInfoRequest {

    @SerializedName("goods_code_id")
    private String goodsCodeId;

    @SerializedName("goods_fee")
    private String goodsFee;

    @SerializedName("number")
    private String number;

    @SerializedName("designer_id")
    private String designerId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("workingdate")
    private String workingDate;

    public PostGoodsInfoRequest setDesignerId(String designerId) {
        this.designerId = designerId;
        return this;
    }

    public PostGoodsInfoRequest setGoodsCodeId(String goodsCodeId) {
        this.goodsCodeId = goodsCodeId;
        return this;
    }

    /**
     * The fee is plain text, so any rounding or formatting of the amount must happen before it is
     * passed in.
     */
    public PostGoodsInfoRequest setGoodsFee(String goodsFee) {
        this.goodsFee = goodsFee;
        return this;
    }

    public PostGoodsInfoRequest setNumber(String number) {
        this.number = number;
        return this;
    }

    public PostGoodsInfoRequest setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public PostGoodsInfoRequest setWorkingDate(String workingDate) {
        this.workingDate = workingDate;
        return this;
    }
}
