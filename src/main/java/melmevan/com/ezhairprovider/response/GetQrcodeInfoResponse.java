/*
 * Response whose "data" object carries a numeric status and a message, plus an add-on service item
 * name, a store and a user.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.User;

import com.google.gson.annotations.SerializedName;

public class GetQrcodeInfoResponse extends BaseResponse {
    @SerializedName("data")
    Qrdata qrdatas;

    public Qrdata getQrdata() {
        return qrdatas;
    }

    public class Qrdata {
        /**
         * Primitive int, so a missing status reads 0.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("message")
        private String message;

        /**
         * The field is named serviceName, but it reads the JSON key addon_service_item_name.
         */
        @SerializedName("addon_service_item_name")
        private String serviceName;
        @SerializedName("store")
        private Store store;
        @SerializedName("user")
        private User user;

        public String getServiceName() {
            return serviceName;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public Store getStore() {
            return store;
        }

        public User getUser() {
            return user;
        }
    }
}
