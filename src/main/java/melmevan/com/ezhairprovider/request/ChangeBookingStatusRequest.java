/*
 * Carries a new booking status, with optional cancellation details, period and comment, on top of
 * the shared booking-change fields.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class ChangeBookingStatusRequest extends BaseChangeBookingRequest {
    @SerializedName("cancel_from")
    private int cancel_from;
    @SerializedName("cancel_reason")
    private String cancel_reason;
    /**
     * Uses the same afterservcie_comment key as AfterServiceCommentRequest.
     */
    @SerializedName("afterservcie_comment")
    private String comment;
    @SerializedName("period")
    private String period;
    /**
     * A primitive boolean, so Gson always sends period_active, as false unless periodActive(true)
     * was called. cancel_from and status likewise go out as 0 when unset.
     */
    @SerializedName("period_active")
    private boolean period_active;
    @SerializedName("status")
    private int status;

    public ChangeBookingStatusRequest cancelFrom(int cancel_from) {
        this.cancel_from = cancel_from;
        return this;
    }

    public ChangeBookingStatusRequest cancelReason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
        return this;
    }

    public ChangeBookingStatusRequest comment(String comment) {
        this.comment = comment;
        return this;
    }

    public ChangeBookingStatusRequest period(String period) {
        this.period = period;
        return this;
    }

    public ChangeBookingStatusRequest periodActive(boolean period_active) {
        this.period_active = period_active;
        return this;
    }

    public ChangeBookingStatusRequest status(int status) {
        this.status = status;
        return this;
    }
}
