/*
 * Fields for editing a designer collection: text, media links, tag ids, category, image file,
 * gender, discount, elapsed time and fee. Each set method stores one value and returns this. The
 * fields without @SerializedName (discount, gender, title, content) are keyed by their Java names.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutDesignerCollectionRequest {

    /**
     * Tag ids travel as one String rather than a list, so the caller joins them before calling
     * setCollectionsTagIds.
     */
    @SerializedName("collections_tag_ids")
    private String collectionsTagIds;

    @SerializedName("designer_collection_category_id")
    private int collectionCategoryId;

    @SerializedName("designer_image_file_id")
    private int designerImageFileId;

    /**
     * discount is a float while money is a double. As primitives, unset values still go out, as
     * 0.0.
     */
    private float discount;

    private int gender;

    @SerializedName("elapsed_time")
    private int elapsedTime;

    /**
     * The Java name is money but the wire key is "fee", and setMoney takes a parameter named fee.
     */
    @SerializedName("fee")
    private double money;

    private String title;

    private String content;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("youtube_url")
    private String youtubeUrl;

    public PutDesignerCollectionRequest setTitle(String title){
        this.title = title;
        return this;
    }

    public PutDesignerCollectionRequest setContent(String content){
        this.content = content;
        return this;
    }

    public PutDesignerCollectionRequest setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
        return this;
    }

    public PutDesignerCollectionRequest setYoutubeUrl(String youtubeUrl){
        this.youtubeUrl = youtubeUrl;
        return this;
    }

    public PutDesignerCollectionRequest setCollectionsTagIds(String collectionsTagIds){
        this.collectionsTagIds = collectionsTagIds;
        return this;
    }

    public PutDesignerCollectionRequest setCollectionCategoryId(int collectionCategoryId){
        this.collectionCategoryId = collectionCategoryId;
        return this;
    }

    public PutDesignerCollectionRequest setDesignerImageFileId(int designerImageFileId){
        this.designerImageFileId = designerImageFileId;
        return this;
    }

    public PutDesignerCollectionRequest setElapsedTime(int elapsedTime){
        this.elapsedTime = elapsedTime;
        return this;
    }

    public PutDesignerCollectionRequest setGender(int gender){
        this.gender = gender;
        return this;
    }

    public PutDesignerCollectionRequest setDiscount(float discount){
        this.discount = discount;
        return this;
    }

    public PutDesignerCollectionRequest setMoney(double fee){
        this.money = fee;
        return this;
    }

}
