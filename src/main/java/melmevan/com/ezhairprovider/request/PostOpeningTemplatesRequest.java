/*
 * Wraps one OpeningTemplates object behind a plain getter and setter. The field has no
 * @SerializedName, so Gson keys it "openingTemplates".
 */
package melmevan.com.ezhairprovider.request;

import melmevan.com.ezhairprovider.model.OpeningTemplates;

public class PostOpeningTemplatesRequest {

    private OpeningTemplates openingTemplates;

    public OpeningTemplates getOpeningTemplates() {
        return openingTemplates;
    }

    public void setOpeningTemplates(OpeningTemplates openingTemplates) {
        this.openingTemplates = openingTemplates;
    }
}
