/*
 * Represents one service category of a designer, with its id, its name and its list of sub-items.
 * It implements IService, so getName and the check flag can be reached through that type. isCheck
 * has no explicit key and stays false until setIsCheck changes it.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Designer服務項目
 */

public class DesignerService implements IService {

    @SerializedName("id")
    private int id ;
    @SerializedName("name")
    private String serviceCategoryName;
    @SerializedName("designer_services")
    private List<ServiceSubItem> serviceSubItems;
    private boolean isCheck;

    public int getId() {
        return id;
    }

    /**
     * Returns the same field as getServiceCategoryName, so both names always agree.
     */
    @Override
    public String getName() {
        return serviceCategoryName;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public List<ServiceSubItem> getServiceSubItems() {
        return serviceSubItems;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }


    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public void setServiceSubItems(List<ServiceSubItem> serviceSubItems) {
        this.serviceSubItems = serviceSubItems;
    }

    /**
     * Eleven values from "0" to "300" in steps of 30, held as strings.
     */
    public static final String[] TIME_GAP = new String[]{"0" , "30" , "60" , "90" , "120" , "150" , "180" , "210" , "240" , "270" , "300"};
}
