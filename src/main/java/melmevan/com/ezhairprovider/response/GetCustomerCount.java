package melmevan.com.ezhairprovider.response;

import x2.c_2;

public class GetCustomerCount extends BaseResponse {

    @c_2("data")
    private Data data;
    public Data getData() {
        return data;
    }

    /**
     * Both counts stay 0 when absent; no ratio or difference is computed here.
     */
    public class Data{
        @c_2("send_count")
        private int sendCount;
        @c_2("total_count")
        private int totalCount;
        public int getSendCount() {
            return sendCount;
        }


        public int getTotalCount() {
            return totalCount;
        }



    }
}
