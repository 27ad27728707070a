/*
 * Holds one property profile as exchanged in JSON: its own name, sex, birthday and remarks, plus
 * category, fur and body-type ids and the nested objects for those three. All fields carry
 * @Expose, and each accessor only reads or writes one field. Nothing validates values or keeps the
 * ids in step with the nested objects.
 */
package melmevan.com.ezhairprovider.model;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Property {


    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent.
     */
    @Expose
    @SerializedName("sex")
    private Boolean sex;
    /**
     * Birthday stays as text, unlike created and modify, which Gson turns into Date objects using
     * its own date settings.
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("fur_id")
    private Integer furId;
    @Expose
    @SerializedName("bodytype_id")
    private Integer bodytypeId;
    @Expose
    @SerializedName("remark")
    private String remark;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON has, such as a map, list,
     * string or number, and callers must check the runtime type before using it.
     */
    @Expose
    @SerializedName("appearance")
    private Object appearance;
    @Expose
    @SerializedName("personality")
    private Object personality;
    @Expose
    @SerializedName("color")
    private String color;
    /**
     * Weight is a string, so any number or unit text stays as sent and needs parsing before
     * arithmetic.
     */
    @Expose
    @SerializedName("weight")
    private String weight;
    /**
     * Integer ids here are boxed, so an id missing from the JSON stays null instead of defaulting
     * to 0.
     */
    @Expose
    @SerializedName("user_property_id")
    private Integer userPropertyId;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Nested objects for the category, fur and body-type ids above. They come from separate JSON
     * keys, so either side can be null while the other is set.
     */
    @Expose
    @SerializedName("property_bodytype")
    private PropertyBodytype propertyBodytype;
    @Expose
    @SerializedName("property_category")
    private PropertyCategory propertyCategory;
    @Expose
    @SerializedName("property_fur")
    private PropertyFur propertyFur;
    @Expose
    @SerializedName("created")
    private Date created;
    @Expose
    @SerializedName("store_customers_id")
    private Integer storeCustomersId;
    @Expose
    @SerializedName("modify")
    private Date modify;

    public Object getAppearance() {
        return appearance;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getBodytypeId() {
        return bodytypeId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getColor() {
        return color;
    }

    public Date getCreated() {
        return created;
    }

    public Integer getFurId() {
        return furId;
    }

    public Integer getId() {
        return id;
    }

    public Date getModify() {
        return modify;
    }

    public String getName() {
        return name;
    }

    public Object getPersonality() {
        return personality;
    }

    public PropertyBodytype getPropertyBodytype() {
        return propertyBodytype;
    }

    public PropertyCategory getPropertyCategory() {
        return propertyCategory;
    }

    public PropertyFur getPropertyFur() {
        return propertyFur;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getSex() {
        return sex;
    }

    public Integer getStoreCustomersId() {
        return storeCustomersId;
    }

    public Integer getUserPropertyId() {
        return userPropertyId;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters store the given reference as is, so an appearance or personality object shared with
     * the caller is not copied.
     */
    public void setAppearance(Object appearance) {
        this.appearance = appearance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBodytypeId(Integer bodytypeId) {
        this.bodytypeId = bodytypeId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFurId(Integer furId) {
        this.furId = furId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModify(Date modify) {
        this.modify = modify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonality(Object personality) {
        this.personality = personality;
    }

    public void setPropertyBodytype(PropertyBodytype propertyBodytype) {
        this.propertyBodytype = propertyBodytype;
    }

    public void setPropertyCategory(PropertyCategory propertyCategory) {
        this.propertyCategory = propertyCategory;
    }

    public void setPropertyFur(PropertyFur propertyFur) {
        this.propertyFur = propertyFur;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public void setStoreCustomersId(Integer storeCustomersId) {
        this.storeCustomersId = storeCustomersId;
    }

    public void setUserPropertyId(Integer userPropertyId) {
        this.userPropertyId = userPropertyId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
