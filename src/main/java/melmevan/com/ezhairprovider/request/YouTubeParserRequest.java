/*
 * Wraps a YouTube URL that is set only through the constructor and sent under the key youtube_url.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class YouTubeParserRequest {

    public YouTubeParserRequest(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }


    @SerializedName("youtube_url")
    private String youtubeUrl;


}
