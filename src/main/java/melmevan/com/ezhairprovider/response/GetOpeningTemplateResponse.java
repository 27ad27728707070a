/*
 * Response mapping the "data" array to the opening templates returned by getOpeningTemplates.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.OpeningTemplates;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetOpeningTemplateResponse extends BaseResponse {

    @SerializedName("data")
    private List<OpeningTemplates> openingTemplates;

    public List<OpeningTemplates> getOpeningTemplates() {
        return openingTemplates;
    }
}
