package melmevan.com.ezhairprovider.response;

import x2.c_2;

public class GetCancelReasonResponse extends BaseResponse {

    @c_2("data")
    private CancelReasonData cancelReasonData;


    /**
     * Inner (non-static) class holding one message; cancelMessage stays null when absent.
     */
    public class CancelReasonData {

        @c_2("cancel_message")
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

    /**
     * Replaces the whole nested object; passing null clears it.
     */
    public void setCancelReasonData(CancelReasonData cancelReasonData) {
        this.cancelReasonData = cancelReasonData;
    }
}
