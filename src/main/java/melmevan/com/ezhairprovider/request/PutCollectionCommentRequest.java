/*
 * A single content string, set once in the constructor and sent under "content".
 */
package melmevan.com.ezhairprovider.request;

public class PutCollectionCommentRequest {
    private String content;

    public PutCollectionCommentRequest(String content) {
        this.content = content;
    }
}
