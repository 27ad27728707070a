/*
 * Response holding collection categories. The field has no @SerializedName, so Gson matches the
 * field name data directly to the JSON key.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.CollectionCategories;

import java.util.List;

public class GetCollectionCategoriesResponse extends BaseResponse {

    private List<CollectionCategories> data;

    public List<CollectionCategories> getData() {
        return data;
    }
}
