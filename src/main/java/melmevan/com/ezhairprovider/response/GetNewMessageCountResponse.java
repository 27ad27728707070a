package melmevan.com.ezhairprovider.response;

import x2.c_2;

public class GetNewMessageCountResponse extends BaseResponse {
    @c_2("data")
    private Data data;

    /**
     * 得到响应的数据。
     *
     * @return 响应的数据
     */
    public Data getData() {
        return data;
    }

    /**
     * Inner (non-static) class; totalCount stays 0 when absent, the same as an empty count.
     */
    public class Data {
        @c_2("total_count")
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
