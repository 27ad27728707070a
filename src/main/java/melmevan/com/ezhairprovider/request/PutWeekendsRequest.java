package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * Both ids default to 0 when their setter is never called.
 */
public class PutWeekendsRequest {
    @c_2("designer_id")
    private int designerId;

    @c_2("weekend_id")
    private int weekendId;

    public PutWeekendsRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public PutWeekendsRequest weekendId(int weekendId) {
        this.weekendId = weekendId;
        return this;
    }
}
