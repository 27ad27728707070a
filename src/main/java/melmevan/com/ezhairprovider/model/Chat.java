/*
 * Gson-mapped chat list entry. The outer object carries the room, designer and user ids, and the
 * nested Chatroom holds the last message, modified time, relative url and relation list. The
 * display getters build a friend name, photo path, preview text and full web URL from that nested
 * room, and they read only the first relation. Every getter goes through chatroom, so it must have
 * been filled from the chat_room key before any getter is called.
 */
package melmevan.com.ezhairprovider.model;

import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Chat {

    @SerializedName("chat_room_id")
    private int chatroomId;
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("chat_room")
    private Chatroom chatroom;

    /**
     * Joins the name and the last message with no separator, e.g. name Amy and message Hi give
     * AmyHi, so both can be matched as one text.
     */
    public String getFilteText(){
        return getFriendName()+getLastMsg();
    }

    public String getFriendName(){
        if (chatroom.getChatroomRelations()==null || chatroom.getChatroomRelations().size()==0)
            return "";
        else
            return chatroom.getChatroomRelations().get(0).getUser().getName();
    }
    public String getFriendPhoto(){
        // The && chain checks the relation list and then the image list for null and emptiness
        // before each get(0), and falls back to an empty string.
        if(  chatroom.getChatroomRelations()!=null && chatroom.getChatroomRelations().size()>0 && chatroom.getChatroomRelations().get(0).getUser().getUserImageFilesList()!=null && chatroom.getChatroomRelations().get(0).getUser().getUserImageFilesList().size()>0 )
            return chatroom.getChatroomRelations().get(0).getUser().getUserImageFilesList().get(0).getPath();
        else
            return "";
    }

    public String getLastMsg(){
        return chatroom.getLastMsg();
    }
    public String getLastMsgTime(){
        return chatroom.getModified();
    }
    /**
     * E.g. designerId 7 and room url /chat/3 give baseUrl + /chat/3?sender=7&hide=true.
     */
    public String getUrl(){
        return NetWorkDataProvider.baseUrl+chatroom.getUrl()+"?sender="+designerId+"&hide=true";
    }

    public class Chatroom{
        @SerializedName("chat_room_id")
        private String chatroom_id;
        @SerializedName("last_message")
        private String lastMsg;
        @SerializedName("modified")
        private String modified;
        @SerializedName("url")
        private  String url;
        @SerializedName("chat_room_relations")
        private ArrayList<ChatroomRelations> chatroomRelations;

        public String getChatroom_id() {
            return chatroom_id;
        }

        public String getLastMsg() {
            return lastMsg;
        }

        public String getModified() {
            return modified;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<ChatroomRelations> getChatroomRelations() {
            return chatroomRelations;
        }
    }

    public class ChatroomRelations{
        @SerializedName("user")
        private User user;

        public User getUser() {
            return user;
        }
    }
}
