/*
 * Links a store to a service type through Gson, with the price and elapsed time for that store,
 * and exposes it through the IService interface. The id and name are not held here: getId, setId
 * and getName read and write the nested service object, which must be non-null, or those calls
 * throw NullPointerException.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class StoreService  implements IService{
    @SerializedName("store_id")
    private int stroeId;
    @SerializedName("elapsed_time")
    private int elapsed_time;
    @SerializedName("price")
    private int price;
    public int getElapsed_time() {
        return elapsed_time;
    }

    public int getId() {
        return service.getId();
    }

    public int getPrice() {
        return price;
    }

    public void setElapsed_time(int elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public void setId(int id) {
        this.service.setId(id);
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private Service service;
    private boolean isCheck;
    public Service getService() {
        return service;
    }
    @Override
    public String getName() {
        return service.getName();
    }

    @Override
    public boolean isCheck() {
        return false;
    }

    @Override
    public void setIsCheck(boolean check) {
    }
}
