/*
 * Carries one collection entry of a designer, with its images, tags, like count and state, fee,
 * discount and video links, as Gson reads them from JSON. It has no setters and no constructor, so
 * its values come only from parsing and callers read them through the getters.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class DesignerCollection {

    /**
     * Read from "designer_liked" and returned by isUserLiked; no method here changes it after
     * parsing.
     */
    @SerializedName("designer_liked")
    private boolean userLiked;
    @SerializedName("designer_image_files")
    private List<DesignerImageFile> designerImageFile;
    @SerializedName("like_no")
    private int likeNo ;
    @SerializedName("designer_collection_category_id")
    private int collectionCategoryId;
    /**
     * Gson reads the "collections_tags" JSON object into this map entry by entry, holding each key
     * and value as a string.
     */
    @SerializedName("collections_tags")
    private Map<String,String> collectionsTags;
    private int gender;
    @SerializedName("board_no")
    private int boardNo;
    /**
     * fee is a double and discount a float, each returned unchanged; no price is derived from them
     * here.
     */
    private double fee;
    private String title;
    private float discount;
    @SerializedName("youtube_url")
    private String youtubeUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("youtube_iframe")
    private String youtubeIframe;
    @SerializedName("elapsed_time")
    private int elapsedTime;
    private int id;
    @SerializedName("designer_id")
    private int designerId;
    private String content;

    public int getBoardNo() {
        return boardNo;
    }

    public int getCollectionCategoryId() {
        return collectionCategoryId;
    }

    public Map<String, String> getCollectionsTags() {
        return collectionsTags;
    }

    public String getContent() {
        return content;
    }

    public int getDesignerId() {
        return designerId;
    }

    public List<DesignerImageFile> getDesignerImageFile() {
        return designerImageFile;
    }

    public float getDiscount() {
        return discount;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public double getFee() {
        return fee;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYoutubeIframe() {
        return youtubeIframe;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public boolean isUserLiked() {
        return userLiked;
    }
}
