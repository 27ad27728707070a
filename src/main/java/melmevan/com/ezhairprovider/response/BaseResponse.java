package melmevan.com.ezhairprovider.response;

import w2.f_2;

import x2.c_2;

/**
 * Common base for responses; success is public and also readable through isSuccess.
 */
public class BaseResponse {
    @c_2("success")
    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return new f_2().s(this);
    }
}
