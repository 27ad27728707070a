/*
 * Records one goods line, with its goods id, category and name, cost, sold price, quantity, total
 * fee, designer profit, store and booking ids, the person who modified it and the created and
 * modified times, as Gson reads them from JSON. Each field has a plain getter and setter, and no
 * value is derived from another here.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 商品資料
 */

public class Goods {

    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * All numbers are boxed, so a missing key leaves null, and unboxing such a getter result into
     * an int or double throws NullPointerException.
     */
    @Expose
    @SerializedName("designer_id")
    private Integer designerId;
    @Expose
    @SerializedName("goods_id")
    private Integer goodsId;
    @Expose
    @SerializedName("goods_category_name")
    private String goodsCategoryName;
    @Expose
    @SerializedName("goods_name")
    private String goodsName;
    @Expose
    @SerializedName("goods_cost")
    private Integer goodsCost;
    @Expose
    @SerializedName("sold_price")
    private Integer soldPrice;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    /**
     * The total fee is read as a Double, unlike the Integer cost and price, and is stored as
     * received rather than computed from soldPrice and quantity.
     */
    @Expose
    @SerializedName("goods_total_fee")
    private Double goodsTotalFee;
    /**
     * Typed as Object, so under the default number policy Gson keeps whatever JSON shape arrives:
     * a string as String, a number as Double, true or false as Boolean, an object as a map, an
     * array as a list, or null.
     */
    @Expose
    @SerializedName("description")
    private Object description;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("designer_booking_id")
    private Integer designerBookingId;
    @Expose
    @SerializedName("designer_profit")
    private Integer designerProfit;
    @Expose
    @SerializedName("modified_person")
    private Integer modifiedPerson;
    /**
     * The created and modified times stay as the raw strings received; nothing here parses them.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("modified")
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

    /**
     * Accepts any object; a Gson instance writes it out according to its runtime type.
     */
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
