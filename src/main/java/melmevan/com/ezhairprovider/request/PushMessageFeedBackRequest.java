/*
 * Reports feedback on a pushed message: which message, a read flag, the designer and the store.
 * Setters return this for chaining, and only setIsRead converts its input.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PushMessageFeedBackRequest {

    @SerializedName("designer_push_message_id")
    private String pushMessageId;

    @SerializedName("is_read")
    private int isRead;

    @SerializedName("designer_id")
    private String designerId;

    @SerializedName("designer_name")
    private String designerName;

    @SerializedName("store_id")
    private String storeId;

    public PushMessageFeedBackRequest setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
        return this;
    }

    /**
     * e.g. setIsRead(true) sends "is_read": 1. If this is never called, isRead stays 0, the same
     * as false.
     */
    public PushMessageFeedBackRequest setIsRead(boolean isRead) {
        this.isRead = isRead ? 1 : 0;
        return this;
    }

    public PushMessageFeedBackRequest setDesignerId(String designerId) {
        this.designerId = designerId;
        return this;
    }

    public PushMessageFeedBackRequest setDesignerName(String designerName) {
        this.designerName = designerName;
        return this;
    }

    public PushMessageFeedBackRequest setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }
}
