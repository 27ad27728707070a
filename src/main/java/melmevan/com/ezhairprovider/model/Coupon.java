/*
 * Gson maps a coupon's JSON id and designer_id keys onto these two fields.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** A designer's e-coupon. */
public class Coupon {

    @SerializedName("id")
    private Integer id;
    @SerializedName("designer_id")
    private Integer designer_id;
}
