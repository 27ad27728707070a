package melmevan.com.ezhairprovider.model;

import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.StoreCustomerTicketPurchaseOrders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import w2.f_2;

import x2.a_2;
import x2.c_2;

/**
 * Booking record, plus a service grouping derived lazily from its services. Every nested type
 * except BookingServices is an inner class, so creating one needs an enclosing Booking instance.
 */
public class Booking implements Serializable {

    /**
     * Has no annotation, unlike most fields here. It starts false and changes only through
     * setIsOpenDetail.
     */
    private boolean isOpenDetail;
    @c_2("addr")
    private String addr;
    @c_2("addr_area")
    private String addrArea;
    @c_2("addr_city")
    private String addrCity;
    @c_2("arrival_time")
    private String arrivalTime;
    @c_2("at_location")
    private boolean atLocation;
    @c_2("at_store")
    private boolean atStore;
    @c_2("cc_paid_flag")
    private int ccPaidFlag;
    @c_2("booking_timeslot")
    private DesignerTimeSlot.BookingTimeSlot bookingTimeSlot;
    @c_2("booking_timeslot_id")
    private int bookingTimeSlotId;
    @c_2("booking_status")
    private BookingStatus bookingStatus;
    @c_2("booking_style")
    private BookingStyle bookingStyle;
    @c_2("booking_style_id")
    private int bookingStyleId;
    @c_2("created")
    private String created;
    @c_2("designer")
    private Designer designer;
    @c_2("dbnewold")
    private boolean dbNewOld;
    @c_2("designer_booking_after_images")
    private List<DesignerImageFile> designerBookingAfterImageFiles;
    @c_2("designer_booking_before_images")
    private List<DesignerImageFile> designerBookingBeforeImageFiles;
    @c_2("designer_booking_goods")
    private List<DesignerBookingGoods> designerBookingGoods;
    @c_2("designer_booking_services")
    private List<BookingServices> designerBookingServices;
    /**
     * Derived from designerBookingServices by getDesignerBookingServicesMap and cached here. It
     * does not come from an annotated key.
     */
    private HashMap<String, List<BookingServices>> designerBookingServicesMap;
    @c_2("designer_id")
    private int designerId;
    @c_2("designer_image_files")
    private List<DesignerImageFile> designerImageFiles;
    @c_2("detail_flag")
    private boolean detailFlag;
    @c_2("elapsed_time")
    private int elapsedTime;
    @c_2("end_time")
    private String endTime;
    @c_2("fee")
    private double fee;
    @c_2("from_cvms")
    private int fromCvms;
    @c_2("id")
    private int id;
    @c_2("modified")
    private String modified;
    @c_2("modified_name")
    private String modifiedName;
    @c_2("oncall")
    private boolean onCall;
    @c_2("other_request")
    private String otherRequest;
    @c_2("designer_booking_payments")
    private List<Payment> payments;
    @c_2("people")
    private int people;
    @a_2
    @c_2("property")
    private Property property;
    @c_2("specify")
    private boolean specify;
    @c_2("start_time")
    private String startTime;
    @c_2("status")
    private int status;
    @c_2("store")
    private Store store;
    @a_2
    @c_2("store_customer")
    private StoreCustomer storeCustomer;
    @c_2("store_customer_ticket_purchase_orders")
    private List<StoreCustomerTicketPurchaseOrders> purchaseOrderses;
    /**
     * Boxed so a missing rating stays null. toUserRating is a primitive and reads 0 when missing.
     */
    @a_2
    @c_2("to_designer_rating")
    private Float toDesignerRating;
    @c_2("to_user_rating")
    private float toUserRating;
    @c_2("total_fee")
    private double totalFee;
    @c_2("user")
    private User user;
    @c_2("user_id")
    private int userId;
    @c_2("user_name")
    private String userName;
    @c_2("user_phone")
    private String userPhone;
    @c_2("workingdate")
    private String workingDate;
    @c_2("designer_booking_signature")
    private DesignerBookingSignature signature;
    @c_2("period")
    private Date bookingPeriod;
    @c_2("period_active")
    private boolean bookingPeriodActive;
    @c_2("afterservcie_comment")
    private String afterservcieComment;

    private List<Goods> goodses;
    /**
     * Names of the services in the order they first appear. It is filled together with
     * designerBookingServicesMap and stays null until that map has been built once.
     */
    private List<String> serviceNamesOrder;
    private List<AddonService> addonServices;

    /**
     * Named values for status. Other status values have no constant in this class.
     */
    public static final int STATUS_USER_CANCEL = 4;
    public static final int STATUS_DENIED_BY_DESIGNER = 5;

    /**
     * Joins city, area and address with no separator: "A", "B", "C" gives "ABC". String
     * concatenation writes a null part as the text "null", so a missing city gives "nullBC".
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
     * Never returns null. When no style is set, each call makes a new empty BookingStyle (id 0,
     * name null) without storing it, so two calls return different objects.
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
     * the first-seen order is recorded separately in serviceNamesOrder. The result is cached: once
     * the map is non-empty, a later setDesignerBookingServices does not rebuild it.
     */
    public HashMap<String, List<BookingServices>> getDesignerBookingServicesMap() {
        // An empty map counts as not built. A booking with no services therefore rebuilds on every
        // call, and each rebuild replaces serviceNamesOrder.
        if (designerBookingServicesMap == null || designerBookingServicesMap.isEmpty()) {
            designerBookingServicesMap = new HashMap<String, List<Booking.BookingServices>>();
            serviceNamesOrder = new ArrayList<String>();
            // Throws NullPointerException when designerBookingServices is null.
            for (BookingServices bookingServices : designerBookingServices) {
                if (!designerBookingServicesMap.containsKey(bookingServices.getName())) {
                    // HashMap accepts a null key, so services with a null name are grouped
                    // together under null.
                    designerBookingServicesMap.put(bookingServices.getName(), new ArrayList<BookingServices>());
                }

                // Example: names A, B, A give {A=[first, third], B=[second]} with order [A, B].
                // Services with equal names share one list in input order.
                designerBookingServicesMap.get(bookingServices.getName()).add(bookingServices);
                // Keeps each name once. contains scans the whole list, so cost grows with the
                // number of distinct names.
                if (!serviceNamesOrder.contains(bookingServices.getName())) {
                    serviceNamesOrder.add(bookingServices.getName());
                }
            }
        }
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
     * Null until getDesignerBookingServicesMap has run at least once. Call that method first to
     * get a filled order.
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

    /**
     * Never returns null; a missing phone comes back as "".
     */
    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    public String getWorkingDate() {
        return workingDate;
    }

    public boolean isAtLocation() {
        return atLocation;
    }

    public boolean isAtStore() {
        return false;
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

    public void setDesignerBookingServices(List<BookingServices> designerBookingServices) {
        this.designerBookingServices = designerBookingServices;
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
        return new f_2().s(this);
    }

    /**
     * Static nested class, so it can be created without a Booking, for example to build a list for
     * setDesignerBookingServices.
     */
    public static class BookingServices {
        @c_2("car_beauty")
        private CarBeauty carBeauty;
        @c_2("description")
        private String description;
        @c_2("designer_booking_id")
        private int designerBookingId;
        @c_2("discount")
        private int discount;
        @c_2("elapsed_time")
        private int elapsedTime;
        @c_2("id")
        private int id;
        @c_2("item_name")
        private String itemName;
        @c_2("name")
        private String name;
        @c_2("operation_designer_id")
        private int operationDesignerId;
        @c_2("price")
        private double price;
        @c_2("property")
        private Property property;
        @c_2("total_fee")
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
     * Inner class. Creating one needs an enclosing Booking instance, and the same holds for every
     * other non-static nested type below.
     */
    public class StoreCustomer {
        @c_2("birthday")
        Date birthday;

        @c_2("id")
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

    public class BookingStyle {
        @c_2("id")
        private int id;
        @c_2("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public class BookingStatus {
        @c_2("id")
        private int id;
        @c_2("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public class DesignerBookingGoods {
        @c_2("designer_booking_id")
        int designerBookingId;

        @c_2("designer_id")
        int designerId;

        @c_2("discount")
        int discount;

        @c_2("discount_value")
        double discountValue;

        @c_2("goods_total_fee")
        double goodsTotalFee;
        @c_2("id")
        int id;
        @c_2("sold_price")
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

    public class Payment {
        @c_2("fee")
        double fee;

        @c_2("paymethod_name")
        String name;

        @c_2("paymethod")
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
     * Only the path is exposed; designerBookingId and id have no accessor here.
     */
    public class DesignerBookingSignature {
        @c_2("designer_booking_id")
        int designerBookingId;

        @c_2("id")
        int id;

        @c_2("path")
        String path;

        public String getPath() {
            return path;
        }
    }
}
