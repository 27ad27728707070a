/*
 * Holds unread-message counts: "data" is one object with four counters keyed chat, store, system
 * and user. The outer field is public and has no getter, so callers read unreadCountData directly
 * and then use the inner accessors.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUnreadPushMessagesResponse extends BaseResponse {
    @SerializedName("data")
    public UnreadCountData unreadCountData;

    public class UnreadCountData {
        /**
         * Each counter is a boxed Integer, so it is null rather than 0 when its key is missing,
         * and summing the counters needs null checks.
         */
        @Expose
        @SerializedName("chat")
        private Integer chat;
        @Expose
        @SerializedName("store")
        private Integer store;
        @Expose
        @SerializedName("system")
        private Integer system;
        @Expose
        @SerializedName("user")
        private Integer user;

        public Integer getChat() {
            return chat;
        }

        public Integer getStore() {
            return store;
        }

        public Integer getSystem() {
            return system;
        }

        public Integer getUser() {
            return user;
        }

        public void setChat(Integer chat) {
            this.chat = chat;
        }

        public void setStore(Integer store) {
            this.store = store;
        }

        public void setSystem(Integer system) {
            this.system = system;
        }

        public void setUser(Integer user) {
            this.user = user;
        }

    }
}
