/*
 * Here "balance" sits at the top level beside the "data" array of UserStoredValueOrderRecord rows,
 * so one reply carries both.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.UserStoredValueOrderRecord;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetUserStoredValueOrderRecordResponse extends BaseResponse {
    /**
     * The balance is boxed, so it is null when the reply has no balance key.
     */
    @SerializedName("balance")
    private Integer balance;

    @SerializedName("data")
    private List<UserStoredValueOrderRecord> data;

    public Integer getBalance() {
        return balance;
    }

    public List<UserStoredValueOrderRecord> getData() {
        return data;
    }
}
