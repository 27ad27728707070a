/*
 * Response whose "data" object carries two counts, send_count and total_count, read via
 * getData().getSendCount() and getTotalCount().
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class GetCustomerCount extends BaseResponse {

    @SerializedName("data")
    private Data data;
    public Data getData() {
        return data;
    }

    public class Data{
        /**
         * Primitive ints, so both counts read 0 when their keys are missing.
         */
        @SerializedName("send_count")
        private int sendCount;
        @SerializedName("total_count")
        private int totalCount;
        public int getSendCount() {
            return sendCount;
        }


        public int getTotalCount() {
            return totalCount;
        }



    }
}
