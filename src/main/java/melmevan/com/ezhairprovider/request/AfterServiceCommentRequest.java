package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class AfterServiceCommentRequest extends BaseChangeBookingRequest {
    @c_2("afterservcie_comment")
    private String afterServiceComment;

    /**
     * Call this before the inherited methods, which return the base type and end the chain.
     */
    public AfterServiceCommentRequest afterServiceComment(String afterServiceComment) {
        this.afterServiceComment = afterServiceComment;
        return this;
    }
}
