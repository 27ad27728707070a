/*
 * Adds the after-service comment, sent under the key afterservcie_comment, to the booking-change
 * fields of BaseChangeBookingRequest.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class AfterServiceCommentRequest extends BaseChangeBookingRequest {
    @SerializedName("afterservcie_comment")
    private String afterServiceComment;

    public AfterServiceCommentRequest afterServiceComment(String afterServiceComment) {
        this.afterServiceComment = afterServiceComment;
        return this;
    }
}
