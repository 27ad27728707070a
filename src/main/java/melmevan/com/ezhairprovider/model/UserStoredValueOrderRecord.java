package melmevan.com.ezhairprovider.model;

import java.io.Serializable;
import java.util.Date;

import w2.f_2;

import x2.a_2;
import x2.c_2;

/**
 * Every field is a boxed type, so any getter can return null, and unboxing a null such as
 * getCash() into an int throws NullPointerException. Default Java serialization of this class also
 * writes designer and store, so those types must be Serializable too or NotSerializableException
 * is thrown.
 */
public class UserStoredValueOrderRecord implements Serializable {
    @a_2
    @c_2("actual_cost")
    private Integer actualCost;
    @a_2
    @c_2("cash")
    private Integer cash;
    @a_2
    @c_2("cc_paid_flag")
    private Integer ccPaidFlag;
    /**
     * Declared as Object, so getCcPoId returns whatever instance was stored, with no fixed type.
     * Callers must check the type before casting.
     */
    @a_2
    @c_2("cc_po_id")
    private Object ccPoId;
    @a_2
    @c_2("commission_percentage")
    private Integer commissionPercentage;
    /**
     * The getters return these Date instances as stored, not copies, so mutating a returned Date
     * changes this record.
     */
    @a_2
    @c_2("created")
    private Date created;
    @a_2
    @c_2("credit_card")
    private Integer creditCard;
    /**
     * designer and designerId are held separately, and setting one never changes the other. The
     * same goes for store and storeId.
     */
    @a_2
    @c_2("designer")
    private Designer designer;
    @a_2
    @c_2("designer_id")
    private Integer designerId;
    @a_2
    @c_2("id")
    private Integer id;
    /**
     * This is Boolean rather than boolean, so null is a third state distinct from false. Test it
     * with Boolean.TRUE.equals(getIsPaid()).
     */
    @a_2
    @c_2("is_paid")
    private Boolean isPaid;
    @a_2
    @c_2("modified")
    private Date modified;
    @a_2
    @c_2("order_date")
    private Date orderDate;
    @a_2
    @c_2("paymethod_name")
    private String paymethodName;
    @a_2
    @c_2("ratio")
    private Float ratio;
    @a_2
    @c_2("remark")
    private String remark;
    @a_2
    @c_2("store")
    private Store store;
    @a_2
    @c_2("store_customer_id")
    private Integer storeCustomerId;
    @a_2
    @c_2("store_id")
    private Integer storeId;
    @a_2
    @c_2("stored_discount")
    private Integer storedDiscount;
    @a_2
    @c_2("stored_value")
    private Integer storedValue;
    @a_2
    @c_2("user_id")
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

    @Override
    public String toString() {
        return new f_2().s(this);
    }
}
