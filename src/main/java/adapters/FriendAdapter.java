/*
 * Shows friend rows in a RecyclerView on top of DiffableListAdapter. A mode fixed at construction
 * decides which action buttons each row gets. onBindViewHolder fills a FriendViewHolder through
 * bind, tags the row with its Friend and routes row clicks to onFriendClick, while the remove,
 * invite and select buttons call the other OnFriendActionListener methods. Whether mobile numbers
 * show is read once, in the constructor, from the logged-in designer's permission templates
 * through SessionManager.
 */
package adapters;

import app.ui.widget.DebounceClickListener;
import util.SessionManager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.views.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FriendAdapter extends DiffableListAdapter<Friend> {
    /**
     * Mode values that bind compares against mode. A value matching none of them leaves all action
     * buttons as they are and only applies the mobile rule.
     */
    public static int MODE_SELECT = 1;
    public static int MODE_REMOVE = 2;
    public static int MODE_DEFAULT = 0;
    int mode = MODE_DEFAULT;
    OnFriendActionListener listener;
    /**
     * Read once in the constructor, so later session changes do not reach this adapter.
     */
    private boolean allowCustomerMobile =false;

    public FriendAdapter(ArrayList<Friend> friends, int mode) {
        super(friends);
        this.mode=mode;
        SessionManager sessionManager=SessionManager.getInstance();
        if(sessionManager!=null){
            Designer designer=sessionManager.getDesigner();
            if(designer!=null){
                // Only the first template is consulted. A missing session, designer or template
                // list, or an empty list, leaves the flag false and mobile numbers hidden.
                if(designer.getCvmsPermissionAdvanceTemplates() !=null && designer.getCvmsPermissionAdvanceTemplates().size()>0){
                    allowCustomerMobile =designer.getCvmsPermissionAdvanceTemplates().get(0).getAllowCustomerMobile();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);

        return new FriendViewHolder(view);
    }

    public void setListener(OnFriendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FriendViewHolder) holder).bind(items.get(position));
        // The click handler reads the Friend back from the tag, so it reports whichever friend the
        // recycled view shows at click time. With no listener set, the click is ignored.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFriendClick((Friend) view.getTag());
                }
            }
        });
    }

    public interface OnFriendActionListener {
        void onFriendRemove(Friend friend);

        void onFriendInvite(Friend friend);

        void onFriendClick(Friend friend);

        void onFriendSelect(Friend friend);
    }

    public class FriendViewHolder extends BaseViewHolder<Friend> {

        TextView nameView;
        TextView typeView;
        TextView mobileView;
        CircleImageView avatarView;
        View removeButton;
        View selectButton;
        TextView storeNameView;
        View inviteButton;
        View requestLabel;

        public FriendViewHolder(View view) {
            super(view);
            this.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.mobileView = (TextView) view.findViewById(R.id.mobile);
            this.typeView = (TextView) view.findViewById(R.id.type);
            this.requestLabel = view.findViewById(R.id.request);
            this.removeButton = view.findViewById(R.id.remove);
            this.inviteButton = view.findViewById(R.id.invite);
            this.selectButton = view.findViewById(R.id.select);
            this.storeNameView = (TextView) view.findViewById(R.id.tv_customer_shop);
        }

        private void showInviteButton(Friend friend) {
            this.inviteButton.setVisibility(View.VISIBLE);
            // Set on every bind, so the captured friend is the row's current one and not one from
            // an earlier bind of this recycled holder.
            this.inviteButton.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    listener.onFriendInvite(friend);
                }
            });
        }

        private void showRemoveButton(Friend friend) {
            this.removeButton.setVisibility(View.VISIBLE);
            this.removeButton.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    if (listener != null) listener.onFriendRemove(friend);
                }
            });
        }

        private void hideRemoveButton() {
            this.removeButton.setVisibility(View.GONE);
            // Clearing the listener as well as hiding the button drops the reference to an earlier
            // friend.
            this.removeButton.setOnClickListener(null);
        }

        public void bind(Friend friend) {
            // getFriendImageFile only gates the lookup; the picture itself is the path of the
            // user's first image file. car_support is loaded directly when there is no friend
            // image file, no user, or the user has no images.
            if (friend.getFriendImageFile() != null) {
                if (friend.getUser()!=null &&friend.getUser().getUserImageFilesList().size() > 0) {
                    Glide.with(itemView.getContext())
                            .load(friend.getUser().getUserImageFilesList().get(0).getPath())
                            .placeholder(R.drawable.car_support)
                            .into(this.avatarView);
                }
                else {
                    Glide.with(itemView.getContext())
                            .load(R.drawable.car_support)
                            .into(this.avatarView);
                }
            }
            else {
                Glide.with(itemView.getContext())
                        .load(R.drawable.car_support)
                        .into(this.avatarView);
            }
            this.nameView.setText(friend.getName());
            this.mobileView.setText(friend.getMobile());
            String gender;
            // getGender true means male.
            if (friend.getGender()) {
                gender = itemView.getContext().getResources().getString(R.string.male);
            }
            else {
                gender = itemView.getContext().getResources().getString(R.string.female);
            }
            // With a type name the text is the type, a slash, then the gender; for type A and a
            // male friend it reads "A/" followed by the male string. Otherwise only the gender
            // string is shown.
            if (friend.getTypeName() != null && !friend.getTypeName().isEmpty()) {
                String type = friend.getTypeName();
                this.typeView.setText(type + "/" + gender);
            }
            else {
                this.typeView.setText(gender);
            }
            String storeName=friend.getStoreName();
            // TextUtils.isEmpty also covers null, so a missing store name hides the view with GONE
            // and it takes no space.
            if(TextUtils.isEmpty(storeName)){
                this.storeNameView.setVisibility(View.GONE);
            }else{
                this.storeNameView.setVisibility(View.VISIBLE);
                this.storeNameView.setText(storeName);
            }
            // Default mode: friends for whom isMember is true get no request label and no remove
            // button, and the others get the request label and a remove button. The invite button
            // is hidden on every row here.
            if (mode == MODE_DEFAULT) {
                this.inviteButton.setVisibility(View.GONE);
                if (friend.isMember()) {
                    this.requestLabel.setVisibility(View.GONE);
                    this.hideRemoveButton();
                }
                else {
                    this.requestLabel.setVisibility(View.VISIBLE);
                    this.showRemoveButton(friend);
                }
            }
            else if (mode == MODE_REMOVE) {
                // Remove mode puts a remove button on every row and hides the request label and
                // the invite button.
                this.inviteButton.setVisibility(View.GONE);
                this.requestLabel.setVisibility(View.GONE);
                this.showRemoveButton(friend);
            }

            else if (mode == MODE_SELECT) {
                // Select mode gives every row a select button. Members also get an invite button,
                // and non-members get the request label and a remove button in its place.
                this.selectButton.setVisibility(View.VISIBLE);
                this.selectButton.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        listener.onFriendSelect(friend);
                    }
                });
                if (friend.isMember()) {
                    this.requestLabel.setVisibility(View.GONE);
                    this.hideRemoveButton();
                    this.showInviteButton(friend);
                }
                else {
                    this.requestLabel.setVisibility(View.VISIBLE);
                    this.showRemoveButton(friend);
                    this.inviteButton.setVisibility(View.GONE);
                }
            }
            if(!allowCustomerMobile){
                // INVISIBLE rather than GONE keeps the number's space in the row layout.
                this.mobileView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
