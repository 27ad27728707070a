package melmevan.com.ezhairprovider.model;

import java.util.List;

import x2.c_2;

public class Service implements IService{

    @c_2("id")
    private int id;
    @c_2("name")
    private String name;
    @c_2("store_service_item_templates")
    private List<StoreServiceItemTemplate> storeServiceItemTemplates;
    /**
     * Selection state only. It starts false and changes only through setIsCheck.
     */
    private boolean isCheck;

    /**
     * There is no setter, so the list stays null unless the field is written directly.
     */
    public List<StoreServiceItemTemplate> getStoreServiceItemTemplates() {
        return storeServiceItemTemplates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void setIsCheck(boolean check) {
        isCheck = check;
    }
}
