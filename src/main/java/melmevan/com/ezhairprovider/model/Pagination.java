package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** The paging block beside a list answer. */
public class Pagination {

    @SerializedName("page")
    private int page;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("count")
    private int count;
}
