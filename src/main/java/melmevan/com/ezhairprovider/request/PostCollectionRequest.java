/*
 * Builds the body for posting a designer collection. Each set method stores one value and returns
 * this, so calls chain. Gson writes the fields under their annotated keys or, where there is no
 * annotation, under the field name. Primitive fields go out as 0 when never set, while unset
 * strings stay null and Gson's defaults drop them.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostCollectionRequest {
    /**
     * A single String, sent as given; nothing here joins or checks the ids.
     */
    @SerializedName("collections_tag_ids")
    private String collectionsTagIds;
    private String content;
    @SerializedName("designer_collection_category_id")
    private int designerCollectionCategoryId;
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("designer_image_file_id")
    private int designerImageFileId;
    /**
     * discount is a float and fee a double, so Gson writes them as JSON numbers with a fractional
     * part; for example, a fee of 350 goes out as 350.0.
     */
    private float discount;
    @SerializedName("elapsed_time")
    private int elapsedTime;
    private double fee;
    private int gender;
    private String title;
    /**
     * videoUrl and youtubeUrl are independent, so either, both or neither may be set.
     */
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("youtube_url")
    private String youtubeUrl;

    public PostCollectionRequest setCollectionsTagIds(String collectionsTagIds) {
        this.collectionsTagIds = collectionsTagIds;
        return this;
    }

    public PostCollectionRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public PostCollectionRequest setDesignerCollectionCategoryId(int designerCollectionCategoryId) {
        this.designerCollectionCategoryId = designerCollectionCategoryId;
        return this;
    }

    public PostCollectionRequest setDesignerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public PostCollectionRequest setDesignerImageFileId(int designerImageFileId) {
        this.designerImageFileId = designerImageFileId;
        return this;
    }

    public PostCollectionRequest setDiscount(float discount) {
        this.discount = discount;
        return this;
    }

    public PostCollectionRequest setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public PostCollectionRequest setFee(double fee) {
        this.fee = fee;
        return this;
    }

    public PostCollectionRequest setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public PostCollectionRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public PostCollectionRequest setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public PostCollectionRequest setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
        return this;
    }
}
