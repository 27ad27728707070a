/*
 * Maps one customer's ticket record from JSON through Gson, along with the related ticket
 * definition, booking, store and customer objects, which are built from nested JSON objects. The
 * top level holds foreign-key ids and the usage counts totalTimes and availableTimes. The nested
 * StoreTicket carries the ticket's name, times, fee and mall-sale window. Every object and numeric
 * field uses a wrapper type, so a key missing from the JSON leaves null rather than 0 or false.
 * toString writes the whole graph back out as JSON for logging or passing on.
 */
package melmevan.com.ezhairprovider.model;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCustomerTicket implements Serializable{


    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("store_ticket_id")
    private Integer storeTicketId;
    @Expose
    @SerializedName("store_customer_id")
    private Integer storeCustomerId;
    @Expose
    @SerializedName("store_customer_ticket_purchase_order_id")
    private Integer storeCustomerTicketPurchaseOrderId;
    /**
     * Both counts are Integer and are null when absent. Unboxing getTotalTimes() or
     * getAvailableTimes() into an int without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("total_times")
    private Integer totalTimes;
    @Expose
    @SerializedName("available_times")
    private Integer availableTimes;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("designer_booking_id")
    private Integer designerBookingId;
    /**
     * These timestamps are java.util.Date, so Gson's date handling converts them both when reading
     * and when toString writes them. The JSON text must be in a date form that Gson accepts.
     */
    @Expose
    @SerializedName("created")
    private Date created;
    @Expose
    @SerializedName("modified")
    private Date modified;
    @Expose
    @SerializedName("store_ticket")
    private StoreTicket storeTicket;
    @Expose
    @SerializedName("designer_booking")
    private DesignerBooking designerBooking;
    /**
     * Inside this class, the name Store resolves to the nested StoreCustomerTicket.Store, which
     * has only id and name, not the package's full Store model. A member class shadows a
     * same-named type in the package.
     */
    @Expose
    @SerializedName("store")
    private Store store;
    @Expose
    @SerializedName("store_customer")
    private StoreCustomer storeCustomer;

    public Integer getAvailableTimes() {
        return availableTimes;
    }

    public Date getCreated() {
        return created;
    }

    public DesignerBooking getDesignerBooking() {
        return designerBooking;
    }

    public Integer getDesignerBookingId() {
        return designerBookingId;
    }

    public Integer getId() {
        return id;
    }

    public Date getModified() {
        return modified;
    }

    public Store getStore() {
        return store;
    }

    public StoreCustomer getStoreCustomer() {
        return storeCustomer;
    }

    public Integer getStoreCustomerId() {
        return storeCustomerId;
    }

    public Integer getStoreCustomerTicketPurchaseOrderId() {
        return storeCustomerTicketPurchaseOrderId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public StoreTicket getStoreTicket() {
        return storeTicket;
    }

    public Integer getStoreTicketId() {
        return storeTicketId;
    }

    public Integer getTotalTimes() {
        return totalTimes;
    }

    public void setAvailableTimes(Integer availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDesignerBooking(DesignerBooking designerBooking) {
        this.designerBooking = designerBooking;
    }

    public void setDesignerBookingId(Integer designerBookingId) {
        this.designerBookingId = designerBookingId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setStoreCustomer(StoreCustomer storeCustomer) {
        this.storeCustomer = storeCustomer;
    }

    public void setStoreCustomerId(Integer storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public void setStoreCustomerTicketPurchaseOrderId(Integer storeCustomerTicketPurchaseOrderId) {
        this.storeCustomerTicketPurchaseOrderId = storeCustomerTicketPurchaseOrderId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setStoreTicket(StoreTicket storeTicket) {
        this.storeTicket = storeTicket;
    }

    public void setStoreTicketId(Integer storeTicketId) {
        this.storeTicketId = storeTicketId;
    }

    public void setTotalTimes(Integer totalTimes) {
        this.totalTimes = totalTimes;
    }

    /**
     * Non-static inner class, like the other three nested types: each instance keeps a hidden
     * reference to its enclosing ticket. Java serialization of a nested object therefore also
     * writes that ticket. Gson skips the hidden reference.
     */
    public class DesignerBooking implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("status")
        private Integer status;
        @Expose
        @SerializedName("arrival_time")
        private Date arrivalTime;
        /**
         * Boolean wrapper, so this has three states: true, false, or null when "detail_flag" is
         * absent.
         */
        @Expose
        @SerializedName("detail_flag")
        private Boolean detailFlag;

        public Date getArrivalTime() {
            return arrivalTime;
        }

        public Boolean getDetailFlag() {
            return detailFlag;
        }

        public Integer getId() {
            return id;
        }

        public Integer getStatus() {
            return status;
        }

        public void setArrivalTime(Date arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public void setDetailFlag(Boolean detailFlag) {
            this.detailFlag = detailFlag;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    /**
     * Reduced view of a store with only id and name, filled from the "store" object nested in the
     * ticket JSON.
     */
    public class Store implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class StoreCustomer implements Serializable {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("user_id")
        private Integer userId;

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }

    /**
     * Definition of the ticket itself, read from the nested "store_ticket" JSON object. It is
     * separate from the per-customer counts held by the outer class.
     */
    public class StoreTicket implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("store_id")
        private Integer storeId;
        @Expose
        @SerializedName("ticket_name")
        private String ticketName;
        @Expose
        @SerializedName("times")
        private Integer times;
        /**
         * Double wrapper. It is null when "fee" is absent, so unboxing needs a null check.
         */
        @Expose
        @SerializedName("fee")
        private Double fee;
        @Expose
        @SerializedName("remark")
        private String remark;
        @Expose
        @SerializedName("created")
        private Date created;
        @Expose
        @SerializedName("modified_person")
        private String modifiedPerson;
        @Expose
        @SerializedName("modified")
        private Date modified;
        /**
         * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double (5
         * becomes 5.0), text becomes a String, a nested object becomes a map, and null stays null.
         * Callers must check the runtime type before casting.
         */
        @Expose
        @SerializedName("group_id")
        private Object groupId;
        /**
         * isActive and isMallsell are Boolean wrappers: null when absent, otherwise true or false.
         */
        @Expose
        @SerializedName("is_active")
        private Boolean isActive;
        @Expose
        @SerializedName("is_mallsell")
        private Boolean isMallsell;
        /**
         * The mall start and end dates use the same Date conversion as created and modified.
         */
        @Expose
        @SerializedName("mall_start_date")
        private Date mallStartDate;
        @Expose
        @SerializedName("mall_end_date")
        private Date mallEndDate;

        public Date getCreated() {
            return created;
        }

        public Double getFee() {
            return fee;
        }

        public Object getGroupId() {
            return groupId;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public Boolean getIsMallsell() {
            return isMallsell;
        }

        public Date getMallEndDate() {
            return mallEndDate;
        }

        public Date getMallStartDate() {
            return mallStartDate;
        }

        public Date getModified() {
            return modified;
        }

        public String getModifiedPerson() {
            return modifiedPerson;
        }

        public String getRemark() {
            return remark;
        }

        public Integer getStoreId() {
            return storeId;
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

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsActive(Boolean active) {
            isActive = active;
        }

        public void setIsMallsell(Boolean mallsell) {
            isMallsell = mallsell;
        }

        public void setMallEndDate(Date mallEndDate) {
            this.mallEndDate = mallEndDate;
        }

        public void setMallStartDate(Date mallStartDate) {
            this.mallStartDate = mallStartDate;
        }

        public void setModified(Date modified) {
            this.modified = modified;
        }

        public void setModifiedPerson(String modifiedPerson) {
            this.modifiedPerson = modifiedPerson;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStoreId(Integer storeId) {
            this.storeId = storeId;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setTimes(Integer times) {
            this.times = times;
        }
    }
    public String toString(){
        return new Gson().toJson(this);
    }
}
