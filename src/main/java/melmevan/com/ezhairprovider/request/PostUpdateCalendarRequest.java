package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * The field name designer_id matches its key. The setter is camel-cased designerId.
 */
public class PostUpdateCalendarRequest {

    @JsonField("store_id")
    private int storeId;

    @JsonField("designer_id")
    private int designer_id;

    public PostUpdateCalendarRequest designerId(int designerId) {
        this.designer_id = designerId;
        return this;
    }

    public PostUpdateCalendarRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }
}
