package melmevan.com.ezhairprovider.model;

import x2.c_2;

public class GcmDesignerBooking {
    @c_2("id")
    private int id;
    /**
     * A raw string that is not parsed as a date here.
     */
    @c_2("workingdate")
    private String workingdate;

    public int getId() {
        return id;
    }

    public String getWorkingdate() {
        return workingdate;
    }
}
