package melmevan.com.ezhairprovider.model;

import w2.f_2;

import x2.a_2;
import x2.c_2;

/**
 * GCM 自定義資料
 */
public class GcmCustomDataV2 {
    /**
     * Public fields can be written directly. chatroomId is a String, so it is never parsed as a
     * number here.
     */
    @a_2
    @c_2("type")
    public String type;

    @a_2
    @c_2("designer_name")
    public String designerName;

    @a_2
    @c_2("user_name")
    public String userName;

    @a_2
    @c_2("chatroom_id")
    public String chatroomId;

    @Override
    public String toString() {
        return new f_2().s(this);
    }
}
