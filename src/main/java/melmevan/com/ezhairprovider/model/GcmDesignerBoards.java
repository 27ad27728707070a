package melmevan.com.ezhairprovider.model;

import x2.c_2;

/**
 * Only getters are exposed. type and designerId read as 0 when unset.
 */
public class GcmDesignerBoards {

    @c_2("designer_id")
    private int designerId;
    private int id;
    private int type;

    public int getDesignerId() {
        return designerId;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

}
