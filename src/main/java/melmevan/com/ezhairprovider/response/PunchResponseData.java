/*
 * Holds one punch record from a PunchRecordResponse list: ids for the record, designer and store,
 * an Integer type, delay and quit minutes, holiday and status flags, and attached
 * DesignerImageFile entries. It has no logic, and each field has a matching getter and setter and
 * maps to a snake_case JSON key through @SerializedName.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerImageFile;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchResponseData {
    /**
     * created is kept as a raw string, while datetime and modified are parsed by Gson into
     * java.util.Date using the date format of the Gson instance in use. A string that format
     * cannot parse makes the whole reply fail with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("datetime")
    private Date datetime;
    /**
     * The minute counts, ids and flags are boxed, so any missing key leaves null, and unboxing it
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("delay_minute")
    private Integer delayMinute;
    @Expose
    @SerializedName("designer_id")
    private Integer designerId;
    @SerializedName("designer_image_files")
    private List<DesignerImageFile> designerImageFiles;
    @Expose
    @SerializedName("holiday")
    private Boolean holiday;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("modified")
    private Date modified;
    @Expose
    @SerializedName("quit_minute")
    private Integer quitMinute;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number becomes Double, an object becomes a map, an array becomes a list, and null stays
     * null. Callers must check the type before casting.
     */
    @Expose
    @SerializedName("scheduled_time")
    private Object scheduledTime;
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("type")
    private Integer type;

    public String getCreated() {
        return created;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Integer getDelayMinute() {
        return delayMinute;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public List<DesignerImageFile> getDesignerImageFiles() {
        return designerImageFiles;
    }

    public Boolean getHoliday() {
        return holiday;
    }

    public Integer getId() {
        return id;
    }

    public Date getModified() {
        return modified;
    }

    public Integer getQuitMinute() {
        return quitMinute;
    }

    public Object getScheduledTime() {
        return scheduledTime;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Integer getType() {
        return type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setDelayMinute(Integer delayMinute) {
        this.delayMinute = delayMinute;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public void setDesignerImageFiles(List<DesignerImageFile> designerImageFiles) {
        this.designerImageFiles = designerImageFiles;
    }

    public void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setQuitMinute(Integer quitMinute) {
        this.quitMinute = quitMinute;
    }

    public void setScheduledTime(Object scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
