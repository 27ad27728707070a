package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Comment;

import java.util.List;

import x2.SerializedName;

/**
 * The "data" key fills comments; null when never filled.
 */
public class GetUserCommentResponse extends BaseResponse {
    @SerializedName("data")
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
