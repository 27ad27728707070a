package melmevan.com.ezhairprovider.request;

import w2.f_2;

import x2.c_2;

public class UpdateUserBonusPointRequest {

    @c_2("method")
    private String method;

    /**
     * bonus is held as a String, not a number. Callers pass it already formatted.
     */
    @c_2("bonus")
    private String bonus;

    /**
     * Both values are fixed at construction, because the class has no setters.
     */
    public UpdateUserBonusPointRequest(String method, String bonus) {
        this.method = method;
        this.bonus = bonus;
    }

    @Override
    public String toString() {
        f_2 gson = new f_2();
        return gson.s(this);
    }
}
