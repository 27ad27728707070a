/*
 * Models one stored-value order as Gson maps it from JSON, including nested Designer and Store
 * objects alongside their plain ids. Numeric and flag fields use wrapper types, so a key missing
 * from the JSON leaves null rather than zero, and callers must unbox with care. Every field
 * carries Expose, which only matters to a Gson instance built to honour it. toString uses a
 * default Gson, so it writes all fields regardless.
 */
package melmevan.com.ezhairprovider.model;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization of a record also writes designer and store, so their classes must be
 * Serializable whenever those fields are non-null, or writing throws NotSerializableException.
 */
public class UserStoredValueOrderRecord implements Serializable {
    @Expose
    @SerializedName("actual_cost")
    private Integer actualCost;
    @Expose
    @SerializedName("cash")
    private Integer cash;
    @Expose
    @SerializedName("cc_paid_flag")
    private Integer ccPaidFlag;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a number becomes a Double, a
     * string a String and a JSON object a map. Readers must check the type before casting.
     */
    @Expose
    @SerializedName("cc_po_id")
    private Object ccPoId;
    @Expose
    @SerializedName("commission_percentage")
    private Integer commissionPercentage;
    /**
     * created, modified and orderDate are parsed by the Date adapter of whichever Gson instance
     * reads the JSON, so the incoming date strings have to fit that instance's format.
     */
    @Expose
    @SerializedName("created")
    private Date created;
    @Expose
    @SerializedName("credit_card")
    private Integer creditCard;
    /**
     * The nested objects sit next to designerId and storeId, and nothing here keeps each pair in
     * step, so either half may be null while the other is set.
     */
    @Expose
    @SerializedName("designer")
    private Designer designer;
    @Expose
    @SerializedName("designer_id")
    private Integer designerId;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Boolean rather than boolean, so getIsPaid can return null; unboxing it directly in a
     * condition then throws NullPointerException.
     */
    @Expose
    @SerializedName("is_paid")
    private Boolean isPaid;
    @Expose
    @SerializedName("modified")
    private Date modified;
    @Expose
    @SerializedName("order_date")
    private Date orderDate;
    @Expose
    @SerializedName("paymethod_name")
    private String paymethodName;
    @Expose
    @SerializedName("ratio")
    private Float ratio;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("store")
    private Store store;
    @Expose
    @SerializedName("store_customer_id")
    private Integer storeCustomerId;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("stored_discount")
    private Integer storedDiscount;
    @Expose
    @SerializedName("stored_value")
    private Integer storedValue;
    @Expose
    @SerializedName("user_id")
    private Integer userId;

    public Integer getActualCost() {
        return actualCost;
    }

    public Integer getCash() {
        return cash;
    }

    public Integer getCcPaidFlag() {
        return ccPaidFlag;
    }

    public Object getCcPoId() {
        return ccPoId;
    }

    public Integer getCommissionPercentage() {
        return commissionPercentage;
    }

    public Date getCreated() {
        return created;
    }

    public Integer getCreditCard() {
        return creditCard;
    }

    public Designer getDesigner() {
        return designer;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public Date getModified() {
        return modified;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getPaymethodName() {
        return paymethodName;
    }

    public Float getRatio() {
        return ratio;
    }

    public String getRemark() {
        return remark;
    }

    public Store getStore() {
        return store;
    }

    public Integer getStoreCustomerId() {
        return storeCustomerId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Integer getStoredDiscount() {
        return storedDiscount;
    }

    public Integer getStoredValue() {
        return storedValue;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setActualCost(Integer actualCost) {
        this.actualCost = actualCost;
    }

    public void setCash(Integer cash) {
        this.cash = cash;
    }

    public void setCcPaidFlag(Integer ccPaidFlag) {
        this.ccPaidFlag = ccPaidFlag;
    }

    public void setCcPoId(Object ccPoId) {
        this.ccPoId = ccPoId;
    }

    public void setCommissionPercentage(Integer commissionPercentage) {
        this.commissionPercentage = commissionPercentage;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreditCard(Integer creditCard) {
        this.creditCard = creditCard;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setPaymethodName(String paymethodName) {
        this.paymethodName = paymethodName;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setStoreCustomerId(Integer storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setStoredDiscount(Integer storedDiscount) {
        this.storedDiscount = storedDiscount;
    }

    public void setStoredValue(Integer storedValue) {
        this.storedValue = storedValue;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Builds a fresh Gson on each call and serializes every field, nested designer and store
     * included, so output size and cost grow with those objects. Under Gson's default settings,
     * null fields are left out of the text.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
