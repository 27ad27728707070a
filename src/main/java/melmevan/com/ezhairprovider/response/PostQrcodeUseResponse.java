/*
 * The "data" object holds a message and an int status, read through getQrUseInfo or the public
 * qrInfo field. The status is primitive, so a missing key reads as 0.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PostQrcodeUseResponse extends BaseResponse {
    @SerializedName("data")
    public QrInfo qrInfo;

    public QrInfo getQrUseInfo() {
        return qrInfo;
    }

    public class QrInfo {
        @SerializedName("message")
        private String message;
        @SerializedName("status")
        private int status;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }
}
