package melmevan.com.ezhairprovider.request;

/** Body of a coupon post or put. */
public class PostCouponRequest {
}
