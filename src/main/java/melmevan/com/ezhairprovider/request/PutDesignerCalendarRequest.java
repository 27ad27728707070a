package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * status is a primitive boolean, so it is false unless setStatus(true) is called.
 */
public class PutDesignerCalendarRequest {

    @JsonField("status")
    private boolean status;

    public PutDesignerCalendarRequest setStatus(boolean status){
        this.status = status;
        return this;
    }

}
