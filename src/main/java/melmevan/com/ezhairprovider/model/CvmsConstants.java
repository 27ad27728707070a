/*
 * Named integer codes with no behavior. The values are neither in declaration order nor
 * contiguous: 1, 3 and 10, among others, are unused.
 */
package melmevan.com.ezhairprovider.model;

public class CvmsConstants {
    public static final int EZPRETTY_PROVIDER_BOOKING = 0;
    public static final int EZPRETTY = 2;
    public static final int EZPRETTY_PROVIDER_CHECKOUT = 20;
    public static final int FB = 4;
    public static final int LINE = 5;
    public static final int IG = 6;
    public static final int WECHAT = 7;
    public static final int FB_MESSENGER = 8;
    public static final int CHROME = 9;
    public static final int MM = 11;
    public static final int LANDING = 12;
    public static final int GOOGLE_MAP = 15;
    /**
     * A second Google Map code, 22, separate from GOOGLE_MAP's 15.
     */
    public static final int GOOGLE_MAP_22 = 22;
    public static final int GOMAJI = 24;
    public static final int PIXNET = 23;
    public static final int IPAD = 16;
    public static final int IPAD_CHECKOUT = 17;
}
