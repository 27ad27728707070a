/*
 * Response whose "data" object carries one count, read as getData().getTotalCount().
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class GetNewMessageCountResponse extends BaseResponse {
    @SerializedName("data")
    private Data data;

    /**
     * 得到响应的数据。
     *
     * @return 响应的数据
     */
    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Primitive int, so a missing "total_count" reads 0.
         */
        @SerializedName("total_count")
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
