/*
 * Maps the "data" array into the comments list of Comment objects, so the Java name differs from
 * the JSON key.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Comment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetUserCommentResponse extends BaseResponse {
    @SerializedName("data")
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
