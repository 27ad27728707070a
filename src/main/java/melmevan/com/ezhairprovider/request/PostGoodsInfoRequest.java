package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Every field is a String, including fee and number. The caller must format the amounts before
 * setting them.
 */
public class PostGoodsInfoRequest {

    @JsonField("goods_code_id")
    private String goodsCodeId;

    @JsonField("goods_fee")
    private String goodsFee;

    @JsonField("number")
    private String number;

    @JsonField("designer_id")
    private String designerId;

    @JsonField("store_id")
    private String storeId;

    @JsonField("workingdate")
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
     * The fee text is sent exactly as given. Nothing here parses or checks it.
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
