package melmevan.com.ezhairprovider.model;

import java.util.ArrayList;
import java.util.Date;

import x2.c_2;

/**
 * 客戶資料, 包含 DesignerFriends
 */
public class Friend {

    @c_2("id")
    private int id;
    @c_2("store_customer_id")
    private int storeCustomerId;
    @c_2("user_id")
    private int userId;
    @c_2("alias_name")
    private String name ;
    @c_2("mobile")
    private String mobile;
    @c_2("line")
    private String line;
    @c_2("user")
    private User user;
    @c_2("is_member")
    private boolean isMember;
    @c_2("store_name")
    private String storeName;
    @c_2("designer_friend_images")
    private ArrayList<FriendImageFile> friendImageFiles;
    @c_2("designer_friend_qrcodes")
    private QRcodes friendQrcodes;
    /**
     * getBirthday() hands back this same Date object. Changing it from outside changes this
     * Friend.
     */
    @c_2("birthday")
    private Date birthday;
    @c_2("user_gender")
    private boolean gender;
    @c_2("membership_type")
    private MembershipType membershipType;
    @c_2("priority")
    private int priority;
    @c_2("type_name")
    private String typeName;
    @c_2("comment")
    private  String comment;

    /**
     * comment starts as "" so getComment() is non-null for objects built here. Other reference
     * fields start as null and ints as 0.
     */
    public Friend(String name, String mobile) {
        this.name = name;
        this.mobile  = mobile;
        this.comment = "";
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Joins name and mobile with no separator. A null part becomes the text "null"; for example,
     * name "Lin" with a null mobile gives "Linnull".
     */
    public String getFilteText() {
        return name+mobile;
    }

    public ArrayList<FriendImageFile> getFriendImageFile() {
        return friendImageFiles;
    }

    public boolean getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLine() {
        return line;
    }

    public MembershipType getMembershipType() {
        return membershipType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Same rule as the designer photo: the first file's path is used, and a null or empty list
     * gives "".
     */
    public String getPhoto() {
        if(friendImageFiles!=null && friendImageFiles.size()>0) {
            return friendImageFiles.get(0).getPath();
        }
        return "";
    }

    public int getPriority() {
        return priority;
    }

    public QRcodes getQrcodes() {
        return friendQrcodes;
    }

    public int getStoreCustomerId() {
        return storeCustomerId;
    }

    public String getStoreName() {
        return storeName;
    }
    public String getTypeName() {
        return typeName;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStoreCustomerId(int storeCustomerId) {
        this.storeCustomerId = storeCustomerId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * An inner class, not static, so every instance needs an enclosing Friend.
     */
    public class FriendImageFile {
        @c_2("foreign_id")
        private int foreignId ;
        @c_2("path")
        private String path;
        @c_2("thumb_path")
        private String thumbPath;

        public String getPath() {
            return path;
        }
    }
    /**
     * Also an inner class that needs an enclosing Friend. getQrcodes() returns null when the field
     * is unset.
     */
    public class QRcodes {

        @c_2("FB")
        private String FB;
        @c_2("Line")
        private String Line;

        public String getFB() {
            return FB;
        }

        public String getLine() {
            return Line;
        }
    }
}
