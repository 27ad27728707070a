package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class SaveSignatureRequest {


    /**
     * All three values are fixed here, because the class has no setters. imgBase64 is stored as
     * passed, with no encoding done in this class.
     */
    public SaveSignatureRequest(int designerBookingId, String imgBase64, int loginDesignerId) {
        this.designerBookingId = designerBookingId;
        this.imgBase64 = imgBase64;
        this.loginDesignerId = loginDesignerId;
    }

    @c_2("designer_booking_id")
    private int designerBookingId;

    @c_2("imgBase64")
    private String imgBase64;

    @c_2("login_designer_id")
    private int loginDesignerId;

}
