/*
 * Adds a to_user_rating score to the booking-change body. Gson also serializes any fields declared
 * in BaseChangeBookingRequest.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class RatingRequest extends BaseChangeBookingRequest {

    @SerializedName("to_user_rating")
    private int to_user_rating;

    public RatingRequest setTo_user_rating(int to_user_rating){
        this.to_user_rating = to_user_rating;
        return this;
    }

}
