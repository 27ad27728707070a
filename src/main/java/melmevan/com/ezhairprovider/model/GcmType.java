/*
 * Reads only the type number from JSON, through one getter.
 */
package melmevan.com.ezhairprovider.model;

/**
 * GCM資料格式
 */

public class GcmType {
    private int type;

    public int getType() {
        return type;
    }


}
