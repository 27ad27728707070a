package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.User;

import x2.c_2;

public class GetQrcodeInfoResponse extends BaseResponse {
    @c_2("data")
    Qrdata qrdatas;

    public Qrdata getQrdata() {
        return qrdatas;
    }

    /**
     * Inner (non-static) class. status stays 0 when absent, and store and user stay null.
     */
    public class Qrdata {
        @c_2("status")
        private int status;
        @c_2("message")
        private String message;

        /**
         * The Java name serviceName differs from the annotation value addon_service_item_name.
         */
        @c_2("addon_service_item_name")
        private String serviceName;
        @c_2("store")
        private Store store;
        @c_2("user")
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
