package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

/** The iframe code of a YouTube link, under "data". */
public class YouTubeParserResponse extends BaseResponse {

    @SerializedName("data")
    private String iframeCode;

    public String getIframeCode() {
        return iframeCode;
    }
}
