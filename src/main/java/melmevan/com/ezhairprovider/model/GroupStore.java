/*
 * Holds one group-to-store link record that Gson fills from or writes to JSON, using the
 * snake_case keys given in the annotations. Every field is a primitive, so a key missing from the
 * JSON leaves 0 or 0.0, and the getters and setters only read and write single fields.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class GroupStore {

    /**
     * The record's own id, kept apart from groupId and storeId, which carry the JSON group_id and
     * store_id values.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("directly")
    private int directly;
    /**
     * Fees are doubles while the other fields are ints, so fractional amounts from the JSON are
     * kept.
     */
    @SerializedName("discount_fee")
    private double discountFee;
    @SerializedName("event_fee")
    private double eventFee;
    @SerializedName("sort")
    private int sort;

    /**
     * Explicit no-argument constructor that Gson can call before it sets the fields.
     */
    public GroupStore() {

    }

    public int getDirectly() {
        return directly;
    }

    public void setDirectly(int directly) {
        this.directly = directly;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public double getEventFee() {
        return eventFee;
    }

    public void setEventFee(double eventFee) {
        this.eventFee = eventFee;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
