/*
 * Holds one purchase order of a store customer ticket and serves as the element type of
 * StoreCustomerTicketPurchaseOrdersResponse. It records the ticket id and name, the store,
 * customer, operator and designer booking ids, price, discount, fee and times, and created and
 * modified timestamps. Each field is mapped from a snake_case key and exposed through a getter and
 * setter.
 */
package melmevan.com.ezhairprovider.response;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCustomerTicketPurchaseOrders {
    /**
     * created and modified are parsed by Gson into java.util.Date using the date format of the
     * Gson instance in use, and an unparseable string fails the whole reply with a
     * JsonSyntaxException.
     */
    @Expose
    @SerializedName("created")
    private Date created;
    /**
     * Every field here is boxed, so a missing key leaves null, and unboxing it throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("designer_booking_id")
    private Integer designerBookingId;
    @Expose
    @SerializedName("discount")
    private Integer discount;
    /**
     * fee is a Double while price and discount are Integer, so a fractional JSON number such as
     * 12.5 fits fee but fails to parse into the Integer fields.
     */
    @Expose
    @SerializedName("fee")
    private Double fee;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("modified")
    private Date modified;
    @Expose
    @SerializedName("operator_id")
    private Integer operatorId;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("store_customer_id")
    private Integer storeCustomerId;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("store_ticket_id")
    private Integer storeTicketId;
    @Expose
    @SerializedName("ticket_name")
    private String ticketName;
    @Expose
    @SerializedName("times")
    private Integer times;

    public Date getCreated() {
        return created;
    }

    public Integer getDesignerBookingId() {
        return designerBookingId;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Double getFee() {
        return fee;
    }

    public Integer getId() {
        return id;
    }

    public Date getModified() {
        return modified;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getStoreCustomerId() {
        return storeCustomerId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Integer getStoreTicketId() {
        return storeTicketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public Integer getTimes() {
        return times;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDesignerBookingId(Integer designerBookingId) {
        this.designerBookingId = designerBookingId;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setStoreCustomerId(Integer storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setStoreTicketId(Integer storeTicketId) {
        this.storeTicketId = storeTicketId;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
