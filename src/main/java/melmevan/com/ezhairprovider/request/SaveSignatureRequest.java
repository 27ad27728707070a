/*
 * Packs a signature image, given as a Base64 string, with a booking id and a logged-in designer
 * id. All three are fixed by the constructor, and there are no setters.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class SaveSignatureRequest {


    public SaveSignatureRequest(int designerBookingId, String imgBase64, int loginDesignerId) {
        this.designerBookingId = designerBookingId;
        this.imgBase64 = imgBase64;
        this.loginDesignerId = loginDesignerId;
    }

    @SerializedName("designer_booking_id")
    private int designerBookingId;

    @SerializedName("imgBase64")
    private String imgBase64;

    @SerializedName("login_designer_id")
    private int loginDesignerId;

}
