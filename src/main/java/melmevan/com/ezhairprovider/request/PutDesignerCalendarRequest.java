/*
 * Sends one boolean under "status". Gson writes it as JSON true or false, and it is false if
 * setStatus is never called.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutDesignerCalendarRequest {

    @SerializedName("status")
    private boolean status;

    public PutDesignerCalendarRequest setStatus(boolean status){
        this.status = status;
        return this;
    }

}
