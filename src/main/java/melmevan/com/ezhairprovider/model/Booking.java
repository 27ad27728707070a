/*
 * Holds one designer booking decoded from JSON by Gson, with nested types for its services, goods,
 * payments, status, style, signature and store customer. Most members only read or replace a
 * decoded field. getAddr, getBookingStyle and getUserPhone derive or default their results.
 * getDesignerBookingServicesMap groups the service list by name on demand and fills
 * serviceNamesOrder at the same time. setDesignerBookingServices clears both so the next call
 * regroups. toString renders the object, helper fields included, as JSON.
 */
package melmevan.com.ezhairprovider.model;

import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.StoreCustomerTicketPurchaseOrders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booking implements Serializable {

    private boolean isOpenDetail;
    @SerializedName("addr")
    private String addr;
    @SerializedName("addr_area")
    private String addrArea;
    @SerializedName("addr_city")
    private String addrCity;
    @SerializedName("arrival_time")
    private String arrivalTime;
    @SerializedName("at_location")
    private boolean atLocation;
    @SerializedName("at_store")
    private boolean atStore;
    @SerializedName("cc_paid_flag")
    private int ccPaidFlag;
    /**
     * The decoded time-slot object and bookingTimeSlotId are separate fields, and nothing in this
     * class keeps them consistent with each other.
     */
    @SerializedName("booking_timeslot")
    private DesignerTimeSlot.BookingTimeSlot bookingTimeSlot;
    @SerializedName("booking_timeslot_id")
    private int bookingTimeSlotId;
    /**
     * The bookingStatus object and the int status field are decoded separately; setting one does
     * not change the other.
     */
    @SerializedName("booking_status")
    private BookingStatus bookingStatus;
    @SerializedName("booking_style")
    private BookingStyle bookingStyle;
    @SerializedName("booking_style_id")
    private int bookingStyleId;
    @SerializedName("created")
    private String created;
    @SerializedName("designer")
    private Designer designer;
    @SerializedName("dbnewold")
    private boolean dbNewOld;
    @SerializedName("designer_booking_after_images")
    private List<DesignerImageFile> designerBookingAfterImageFiles;
    @SerializedName("designer_booking_before_images")
    private List<DesignerImageFile> designerBookingBeforeImageFiles;
    @SerializedName("designer_booking_goods")
    private List<DesignerBookingGoods> designerBookingGoods;
    @SerializedName("designer_booking_services")
    private List<BookingServices> designerBookingServices;
    private HashMap<String, List<BookingServices>> designerBookingServicesMap;
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("designer_image_files")
    private List<DesignerImageFile> designerImageFiles;
    @SerializedName("detail_flag")
    private boolean detailFlag;
    /**
     * Both the booking and each BookingServices carry their own elapsed time; this class never
     * sums the service times into the booking's.
     */
    @SerializedName("elapsed_time")
    private int elapsedTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("fee")
    private double fee;
    @SerializedName("from_cvms")
    private int fromCvms;
    @SerializedName("id")
    private int id;
    @SerializedName("modified")
    private String modified;
    @SerializedName("modified_name")
    private String modifiedName;
    @SerializedName("oncall")
    private boolean onCall;
    @SerializedName("other_request")
    private String otherRequest;
    @SerializedName("designer_booking_payments")
    private List<Payment> payments;
    @SerializedName("people")
    private int people;
    @Expose
    @SerializedName("property")
    private Property property;
    @SerializedName("specify")
    private boolean specify;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("status")
    private int status;
    @SerializedName("store")
    private Store store;
    @Expose
    @SerializedName("store_customer")
    private StoreCustomer storeCustomer;
    /**
     * Read and written through get/setStoreCustomerTicketPurchaseOrders, whose names differ from
     * this field's.
     */
    @SerializedName("store_customer_ticket_purchase_orders")
    private List<StoreCustomerTicketPurchaseOrders> purchaseOrderses;
    /**
     * A boxed Float, so a missing or null "to_designer_rating" stays null. toUserRating below is a
     * primitive and reads as 0.0f in the same case.
     */
    @Expose
    @SerializedName("to_designer_rating")
    private Float toDesignerRating;
    @SerializedName("to_user_rating")
    private float toUserRating;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("user")
    private User user;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_phone")
    private String userPhone;
    @SerializedName("workingdate")
    private String workingDate;
    @SerializedName("designer_booking_signature")
    private DesignerBookingSignature signature;
    /**
     * Decoded into a java.util.Date by Gson, unlike the other time values, which stay as strings.
     */
    @SerializedName("period")
    private Date bookingPeriod;
    @SerializedName("period_active")
    private boolean bookingPeriodActive;
    @SerializedName("afterservcie_comment")
    private String afterservcieComment;

    private List<Goods> goodses;
    private List<String> serviceNamesOrder;
    private List<AddonService> addonServices;

    /**
     * Named values of the int status returned by getStatus; 4 and 5 are the only status codes
     * given names here.
     */
    public static final int STATUS_USER_CANCEL = 4;
    public static final int STATUS_DENIED_BY_DESIGNER = 5;

    /**
     * Joins city, area and address with no separator. A null part is appended as the text "null",
     * so city "A", area null and addr "B" give "AnullB".
     */
    public String getAddr() {
        return addrCity + addrArea + addr;
    }

    public String getAfterservcieComment() {
        return afterservcieComment;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public Date getBookingPeriod() {
        return bookingPeriod;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    /**
     * When no style was decoded, builds a new BookingStyle with id 0 and name null without storing
     * it, so each such call returns a different object.
     */
    public BookingStyle getBookingStyle() {
        return bookingStyle == null ? new BookingStyle() : bookingStyle;
    }

    public int getBookingStyleId() {
        return bookingStyleId;
    }

    public DesignerTimeSlot.BookingTimeSlot getBookingTimeSlot() {
        return bookingTimeSlot;
    }

    public int getBookingTimeSlotId() {
        return bookingTimeSlotId;
    }

    public int getCcPaidFlag() {
        return ccPaidFlag;
    }

    public String getCreated() {
        return created;
    }

    public Designer getDesigner() {
        return designer;
    }

    public List<DesignerImageFile> getDesignerBookingAfterImageFiles() {
        return designerBookingAfterImageFiles;
    }

    public List<DesignerImageFile> getDesignerBookingBeforeImageFiles() {
        return designerBookingBeforeImageFiles;
    }

    public List<DesignerBookingGoods> getDesignerBookingGoods() {
        return designerBookingGoods;
    }

    public List<BookingServices> getDesignerBookingServices() {
        return designerBookingServices;
    }

    /**
     * Groups designerBookingServices by getName(). Because HashMap iteration order is arbitrary,
     * the first-seen order is recorded separately in serviceNamesOrder. The result is cached until
     * setDesignerBookingServices replaces the services.
     */
    public HashMap<String, List<BookingServices>> getDesignerBookingServicesMap() {
        // Rebuilds when the cache is null or empty, so a booking with no services regroups, to an
        // empty map, on every call. A non-empty cache is returned as it is, even if the service
        // list was edited in place after the build.
        if (designerBookingServicesMap == null || designerBookingServicesMap.isEmpty()) {
            designerBookingServicesMap = new HashMap<String, List<Booking.BookingServices>>();
            // The order list is replaced together with the map, so names from an earlier build
            // never linger or repeat.
            serviceNamesOrder = new ArrayList<String>();
            // A null designerBookingServices is treated as an empty list.
            for (BookingServices bookingServices : designerBookingServices != null ? designerBookingServices : new ArrayList<BookingServices>()) {
                // Services with equal getName() share one list, and a null name is a valid HashMap
                // key that groups those services under null. For example, names A, B, A give
                // {A=[first, third], B=[second]} and order [A, B].
                if (!designerBookingServicesMap.containsKey(bookingServices.getName())) {
                    designerBookingServicesMap.put(bookingServices.getName(), new ArrayList<BookingServices>());
                }

                designerBookingServicesMap.get(bookingServices.getName()).add(bookingServices);
                // contains scans the list, so building costs grow with services times distinct
                // names. The check keeps each name once, in first-seen order.
                if (!serviceNamesOrder.contains(bookingServices.getName())) {
                    serviceNamesOrder.add(bookingServices.getName());
                }
            }
        }
        // The cached map itself is returned, so a caller that edits it or its lists changes what
        // later calls return.
        return designerBookingServicesMap;
    }

    public int getDesignerId() {
        return designerId;
    }

    public List<DesignerImageFile> getDesignerImageFiles() {
        return designerImageFiles;
    }

    public boolean getDetailFlag() {
        return detailFlag;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFee() {
        return fee;
    }

    public int getFromCvms() {
        return fromCvms;
    }

    /**
     * Returns the helper list set by setGoodses, which is a different list from the one decoded
     * into getDesignerBookingGoods.
     */
    public List<Goods> getGoodses() {
        return goodses;
    }

    public int getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public String getOtherRequest() {
        return otherRequest;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public int getPeople() {
        return people;
    }

    public Property getProperty() {
        return property;
    }

    /**
     * Null until getDesignerBookingServicesMap has run since the services were last set. Call that
     * method first to get a filled order.
     */
    public List<String> getServiceNamesOrder() {
        return serviceNamesOrder;
    }

    public DesignerBookingSignature getSignature() {
        return signature;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public Store getStore() {
        return store;
    }

    public StoreCustomer getStoreCustomer() {
        return storeCustomer;
    }

    public List<StoreCustomerTicketPurchaseOrders> getStoreCustomerTicketPurchaseOrders() {
        return purchaseOrderses;
    }

    public Float getToDesignerRating() {
        return toDesignerRating;
    }

    public float getToUserRating() {
        return toUserRating;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        // A null phone becomes "", so callers can use the result without a null check;
        // setUserPhone can still store null.
        return userPhone == null ? "" : userPhone;
    }

    public String getWorkingDate() {
        return workingDate;
    }

    public boolean isAtLocation() {
        return atLocation;
    }

    public boolean isAtStore() {
        return atStore;
    }

    public boolean isBookingPeriodActive() {
        return bookingPeriodActive;
    }

    public boolean isDbNewOld() {
        return dbNewOld;
    }

    public boolean isOnCall() {
        return onCall;
    }

    public boolean isOpenDetail() {
        return isOpenDetail;
    }

    public boolean isSpecify() {
        return specify;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBookingPeriod(Date bookingPeriod) {
        this.bookingPeriod = bookingPeriod;
    }

    public void setBookingPeriodActive(boolean bookingPeriodActive) {
        this.bookingPeriodActive = bookingPeriodActive;
    }

    public void setBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setBookingStyle(BookingStyle bookingStyle) {
        this.bookingStyle = bookingStyle;
    }

    public void setBookingStyleId(int bookingStyleId) {
        this.bookingStyleId = bookingStyleId;
    }

    public void setBookingTimeSlot(DesignerTimeSlot.BookingTimeSlot bookingTimeSlot) {
        this.bookingTimeSlot = bookingTimeSlot;
    }

    public void setBookingTimeSlotId(int bookingTimeSlotId) {
        this.bookingTimeSlotId = bookingTimeSlotId;
    }

    public void setCcPaidFlag(int ccPaidFlag) {
        this.ccPaidFlag = ccPaidFlag;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDbNewOld(boolean dbNewOld) {
        this.dbNewOld = dbNewOld;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public void setDesignerBookingAfterImageFiles(List<DesignerImageFile> designerBookingAfterImageFiles) {
        this.designerBookingAfterImageFiles = designerBookingAfterImageFiles;
    }

    public void setDesignerBookingBeforeImageFiles(List<DesignerImageFile> designerBookingBeforeImageFiles) {
        this.designerBookingBeforeImageFiles = designerBookingBeforeImageFiles;
    }


    public void setDesignerBookingGoods(List<DesignerBookingGoods> designerBookingGoods) {
        this.designerBookingGoods = designerBookingGoods;
    }

    /**
     * Clearing both caches here keeps getDesignerBookingServicesMap from returning groups of the
     * old list. No other setter touches the caches.
     */
    public void setDesignerBookingServices(List<BookingServices> designerBookingServices) {
        this.designerBookingServices = designerBookingServices;
        this.designerBookingServicesMap = null;
        this.serviceNamesOrder = null;
    }


    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public void setDesignerImageFiles(List<DesignerImageFile> designerImageFiles) {
        this.designerImageFiles = designerImageFiles;
    }

    public void setDetailFlag(boolean detailFlag) {
        this.detailFlag = detailFlag;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setFromCvms(int fromCvms) {
        this.fromCvms = fromCvms;
    }

    public void setGoodses(List<Goods> goodses) {
        this.goodses = goodses;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOpenDetail(boolean isOpenDetail) {
        this.isOpenDetail = isOpenDetail;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setOtherRequest(String otherRequest) {
        this.otherRequest = otherRequest;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void setSpecify(boolean specify) {
        this.specify = specify;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreCustomer(StoreCustomer storeCustomer) {
        this.storeCustomer = storeCustomer;
    }

    public void setStoreCustomerTicketPurchaseOrders(List<StoreCustomerTicketPurchaseOrders> purchaseOrderses) {
        this.purchaseOrderses = purchaseOrderses;
    }

    public void setToDesignerRating(Float toDesignerRating) {
        this.toDesignerRating = toDesignerRating;
    }

    public void setToUserRating(float toUserRating) {
        this.toUserRating = toUserRating;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWorkingDate(String workingDate) {
        this.workingDate = workingDate;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Static nested, so instances can be built without an enclosing Booking, for example to pass
     * to setDesignerBookingServices. getName is the key that getDesignerBookingServicesMap groups
     * by.
     */
    public static class BookingServices implements Serializable {
        @SerializedName("car_beauty")
        private CarBeauty carBeauty;
        @SerializedName("description")
        private String description;
        @SerializedName("designer_booking_id")
        private int designerBookingId;
        @SerializedName("discount")
        private int discount;
        @SerializedName("elapsed_time")
        private int elapsedTime;
        @SerializedName("id")
        private int id;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("name")
        private String name;
        /**
         * Has no setter, unlike the other fields here, so it changes only through decoding.
         */
        @SerializedName("operation_designer_id")
        private int operationDesignerId;
        /**
         * price and totalFee are doubles while discount is an int. Nothing in this class computes
         * one of them from the others.
         */
        @SerializedName("price")
        private double price;
        @SerializedName("property")
        private Property property;
        @SerializedName("total_fee")
        private double totalFee;

        public CarBeauty getCarBeauty() {
            return carBeauty;
        }

        public String getDescription() {
            return description;
        }

        public int getDesignerBookingId() {
            return designerBookingId;
        }

        public int getDiscount() {
            return discount;
        }

        public int getElapsedTime() {
            return elapsedTime;
        }

        public int getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public String getName() {
            return name;
        }

        public int getOperationDesignerId() {
            return operationDesignerId;
        }

        public double getPrice() {
            return price;
        }

        public Property getProperty() {
            return property;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setCarBeauty(CarBeauty carBeauty) {
            this.carBeauty = carBeauty;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDesignerBookingId(int designerBookingId) {
            this.designerBookingId = designerBookingId;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setElapsedTime(int elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProperty(Property property) {
            this.property = property;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }

    /**
     * A non-static inner class, so each instance refers to an enclosing Booking, and Java
     * serialization of it also writes that Booking. Gson fills it from "store_customer".
     */
    public class StoreCustomer implements Serializable {
        @SerializedName("birthday")
        Date birthday;

        @SerializedName("id")
        int id;

        public Date getBirthday() {
            return birthday;
        }

        public int getId() {
            return id;
        }

        public void setBirthday(Date birthday) {
            this.birthday = birthday;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * An id and name pair with no setters; getBookingStyle creates an empty one when none was
     * decoded.
     */
    public class BookingStyle implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has the same id and name shape as BookingStyle, but getBookingStatus returns null instead of
     * a default when none was decoded.
     */
    public class BookingStatus implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One goods line, with an int discount next to a decimal discountValue, and soldPrice and
     * goodsTotalFee kept as decoded. Nothing here derives one value from another.
     */
    public class DesignerBookingGoods implements Serializable {
        @SerializedName("designer_booking_id")
        int designerBookingId;

        @SerializedName("designer_id")
        int designerId;

        @SerializedName("discount")
        int discount;

        @SerializedName("discount_value")
        double discountValue;

        @SerializedName("goods_total_fee")
        double goodsTotalFee;
        @SerializedName("id")
        int id;
        @SerializedName("sold_price")
        double soldPrice;

        public int getDesignerBookingId() {
            return designerBookingId;
        }

        public int getDesignerId() {
            return designerId;
        }

        public int getDiscount() {
            return discount;
        }

        public double getDiscountValue() {
            return discountValue;
        }

        public double getGoodsTotalFee() {
            return goodsTotalFee;
        }

        public int getId() {
            return id;
        }

        public double getSoldPrice() {
            return soldPrice;
        }

        public void setDesignerBookingId(int designerBookingId) {
            this.designerBookingId = designerBookingId;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setDiscountValue(double discountValue) {
            this.discountValue = discountValue;
        }

        public void setGoodsTotalFee(double goodsTotalFee) {
            this.goodsTotalFee = goodsTotalFee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSoldPrice(double soldPrice) {
            this.soldPrice = soldPrice;
        }
    }

    /**
     * Has no setters, so each payment line is read-only after decoding. name comes from the key
     * "paymethod_name" and paymethod is kept as an int.
     */
    public class Payment implements Serializable {
        @SerializedName("fee")
        double fee;

        @SerializedName("paymethod_name")
        String name;

        @SerializedName("paymethod")
        int paymethod;

        public double getFee() {
            return fee;
        }

        public String getName() {
            return name;
        }

        public int getPaymethod() {
            return paymethod;
        }
    }

    /**
     * Only path has a getter; designerBookingId and id are package-private, so only code in this
     * package can read them directly.
     */
    public class DesignerBookingSignature implements Serializable {
        @SerializedName("designer_booking_id")
        int designerBookingId;

        @SerializedName("id")
        int id;

        @SerializedName("path")
        String path;

        public String getPath() {
            return path;
        }
    }
}
