/*
 * Response listing comments, where the field name itself serves as the JSON key "data".
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Comment;

import java.util.List;

public class GetCollectionCommentResponse extends BaseResponse {

    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }
}
