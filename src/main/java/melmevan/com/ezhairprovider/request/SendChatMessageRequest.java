/*
 * Builds one chat message body through chainable setters, each storing a value and returning this.
 * Apart from the from field, every field is a String, ids included, and stays null until set, so a
 * default Gson leaves it out. The field names copy the JSON keys, so setters such as
 * setDesigner_id keep their underscores.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

/**
 * 傳送聊天訊息
 */
public class SendChatMessageRequest {


    /**
     * This field starts at 0 and has no setter in this class, so every message built here sends
     * from as 0.
     */
    @SerializedName("from")
    private int from = 0;


    @SerializedName("channel")
    private String channel;

    @SerializedName("content")
    private String content;

    /**
     * The creation time is supplied by the caller as a string. Nothing here fills it in or checks
     * its format.
     */
    @SerializedName("created")
    private String created;

    @SerializedName("d_thumb")
    private String d_thumb;

    @SerializedName("designer_id")
    private String designer_id;

    @SerializedName("designer_name")
    private String designer_name;

    @SerializedName("receiver")
    private String receiver;

    @SerializedName("u_thumb")
    private String u_thumb;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("user_name")
    private String user_name;


    public SendChatMessageRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SendChatMessageRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public SendChatMessageRequest setCreated(String created) {
        this.created = created;
        return this;
    }

    public SendChatMessageRequest setD_thumb(String d_thumb) {
        this.d_thumb = d_thumb;
        return this;
    }

    public SendChatMessageRequest setDesigner_id(String designer_id) {
        this.designer_id = designer_id;
        return this;
    }

    public SendChatMessageRequest setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
        return this;
    }

    public SendChatMessageRequest setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public SendChatMessageRequest setU_thumb(String u_thumb) {
        this.u_thumb = u_thumb;
        return this;
    }

    public SendChatMessageRequest setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public SendChatMessageRequest setUser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }

}
