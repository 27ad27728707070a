package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.OpeningTemplates;

import java.util.List;

import x2.c_2;

public class GetOpeningTemplateResponse extends BaseResponse {

    @c_2("data")
    private List<OpeningTemplates> openingTemplates;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<OpeningTemplates> getOpeningTemplates() {
        return openingTemplates;
    }
}
