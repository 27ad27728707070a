package melmevan.com.ezhairprovider.model;

import x2.a_2;
import x2.c_2;

/**
 * 商品資料
 */

public class Goods {

    /**
     * Every field is boxed, so a missing value is null rather than 0. Unboxing a null into a
     * primitive throws NullPointerException.
     */
    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("designer_id")
    private Integer designerId;
    @a_2
    @c_2("goods_id")
    private Integer goodsId;
    @a_2
    @c_2("goods_category_name")
    private String goodsCategoryName;
    @a_2
    @c_2("goods_name")
    private String goodsName;
    /**
     * Cost and price are whole-number Integers while goodsTotalFee is a Double.
     */
    @a_2
    @c_2("goods_cost")
    private Integer goodsCost;
    @a_2
    @c_2("sold_price")
    private Integer soldPrice;
    @a_2
    @c_2("quantity")
    private Integer quantity;
    /**
     * Stored as given. Nothing in this class computes it from soldPrice and quantity or checks it
     * against them.
     */
    @a_2
    @c_2("goods_total_fee")
    private Double goodsTotalFee;
    /**
     * Declared as Object, so its runtime type depends on what was stored. Check the type before
     * casting.
     */
    @a_2
    @c_2("description")
    private Object description;
    @a_2
    @c_2("store_id")
    private Integer storeId;
    @a_2
    @c_2("designer_booking_id")
    private Integer designerBookingId;
    @a_2
    @c_2("designer_profit")
    private Integer designerProfit;
    @a_2
    @c_2("modified_person")
    private Integer modifiedPerson;
    /**
     * created and modified are kept as raw strings and are never parsed into dates here.
     */
    @a_2
    @c_2("created")
    private String created;
    @a_2
    @c_2("modified")
    private String modified;

    public String getCreated() {
        return created;
    }

    public Object getDescription() {
        return description;
    }

    public Integer getDesignerBookingId() {
        return designerBookingId;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public Integer getDesignerProfit() {
        return designerProfit;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public Integer getGoodsCost() {
        return goodsCost;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsTotalFee() {
        return goodsTotalFee;
    }

    public Integer getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public Integer getModifiedPerson() {
        return modifiedPerson;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getSoldPrice() {
        return soldPrice;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setDesignerBookingId(Integer designerBookingId) {
        this.designerBookingId = designerBookingId;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public void setDesignerProfit(Integer designerProfit) {
        this.designerProfit = designerProfit;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setGoodsCost(Integer goodsCost) {
        this.goodsCost = goodsCost;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsTotalFee(Double goodsTotalFee) {
        this.goodsTotalFee = goodsTotalFee;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setModifiedPerson(Integer modifiedPerson) {
        this.modifiedPerson = modifiedPerson;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSoldPrice(Integer soldPrice) {
        this.soldPrice = soldPrice;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }
}
