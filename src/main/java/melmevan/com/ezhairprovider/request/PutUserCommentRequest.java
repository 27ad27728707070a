/*
 * Wraps comment text. With no annotation, Gson keys it by the field name, content.
 */
package melmevan.com.ezhairprovider.request;

public class PutUserCommentRequest {
    private String content;

    public PutUserCommentRequest(String content) {
        this.content = content;
    }
}
