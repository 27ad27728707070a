/*
 * Holds one customer record, with names, contact details, linked User, membership, images, QR
 * codes, birthday and priority. It is filled by Gson from JSON or built from a name and mobile
 * number. getPhoto picks the first image path, and getFilteText joins name and mobile into one
 * string. The nested FriendImageFile and QRcodes classes hold the image and QR code parts of the
 * same JSON.
 */
package melmevan.com.ezhairprovider.model;

import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * 客戶資料, 包含 DesignerFriends
 */
public class Friend {

    @SerializedName("id")
    private int id;
    @SerializedName("store_customer_id")
    private int storeCustomerId;
    @SerializedName("user_id")
    private int userId;
    /**
     * The JSON key "alias_name" fills name, so getName and setName work on the alias received.
     */
    @SerializedName("alias_name")
    private String name ;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("line")
    private String line;
    @SerializedName("user")
    private User user;
    @SerializedName("is_member")
    private boolean isMember;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("designer_friend_images")
    private ArrayList<FriendImageFile> friendImageFiles;
    @SerializedName("designer_friend_qrcodes")
    private QRcodes friendQrcodes;
    @SerializedName("birthday")
    private Date birthday;
    /**
     * Read from "user_gender" as a boolean and returned unchanged by getGender.
     */
    @SerializedName("user_gender")
    private boolean gender;
    @SerializedName("membership_type")
    private MembershipType membershipType;
    @SerializedName("priority")
    private int priority;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("comment")
    private  String comment;

    /**
     * Sets only name and mobile, plus comment to "" so getComment starts non-null for friends
     * built here. Every other field keeps its default, for example id 0 and user null.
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
     * Concatenates name and mobile with no separator, so "Amy" and "0912" give "Amy0912". A null
     * part becomes the text "null" by Java string rules.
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
     * Returns the first image's path, or "" when the image list is null or empty, the same rule as
     * Designer.getPhoto.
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
     * Inner, non-static class for one entry of "designer_friend_images"; only its path can be
     * read, through getPath.
     */
    public class FriendImageFile {
        @SerializedName("foreign_id")
        private int foreignId ;
        @SerializedName("path")
        private String path;
        @SerializedName("thumb_path")
        private String thumbPath;

        public String getPath() {
            return path;
        }
    }
    /**
     * Holds the "FB" and "Line" entries of "designer_friend_qrcodes"; the keys are matched with
     * this exact capitalisation.
     */
    public class QRcodes {

        @SerializedName("FB")
        private String FB;
        @SerializedName("Line")
        private String Line;

        public String getFB() {
            return FB;
        }

        public String getLine() {
            return Line;
        }
    }
}
