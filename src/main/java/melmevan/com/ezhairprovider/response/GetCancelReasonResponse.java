/*
 * Response whose "data" object carries a single cancel message, reached through
 * getCancelReasonData().getCancelMessage(). The outer getter returns null when "data" is absent,
 * so check it before reading the message.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class GetCancelReasonResponse extends BaseResponse {

    @SerializedName("data")
    private CancelReasonData cancelReasonData;


    public class CancelReasonData {

        @SerializedName("cancel_message")
        private String cancelMessage;

        public String getCancelMessage() {
            return cancelMessage;
        }

        public void setCancelMessage(String cancelMessage) {
            this.cancelMessage = cancelMessage;
        }
    }


    public CancelReasonData getCancelReasonData() {
        return cancelReasonData;
    }

    public void setCancelReasonData(CancelReasonData cancelReasonData) {
        this.cancelReasonData = cancelReasonData;
    }
}
