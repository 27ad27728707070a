package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class YouTubeParserRequest {

    /**
     * youtubeUrl is set only here and stored as given, with no URL check.
     */
    public YouTubeParserRequest(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }


    @c_2("youtube_url")
    private String youtubeUrl;


}
