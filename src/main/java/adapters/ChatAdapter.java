/*
 * Shows chat rows in a RecyclerView on top of DiffableListAdapter, whose items list supplies the
 * data. onCreateViewHolder inflates item_chat into a ChatViewHolder, and onBindViewHolder fills it
 * through bind and stores the row's Chat as the view tag. A click reads that tag back and hands
 * the Chat to the OnChatClickListener set through setListener. With no listener set, clicks do
 * nothing.
 */
package adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Chat;
import melmevan.com.ezhairprovider.views.CircleImageView;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ChatAdapter extends DiffableListAdapter<Chat> {

    /**
     * Optional, and read on every click rather than at bind time, so setListener can be called
     * before or after rows are bound.
     */
    OnChatClickListener listener;

    public ChatAdapter(ArrayList<Chat> items) {
        super(items);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat,parent, false);
        return new ChatViewHolder(view);
    }

    public void setListener(OnChatClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.size() == 0) return;
        ((ChatViewHolder) holder).bind(items.get(position));
        // The tag carries the Chat bound here, so the click handler reports the chat the row
        // currently shows, even after the holder has been recycled for another position.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onChatClick((Chat) view.getTag());
            }
        });
    }

    public class ChatViewHolder extends BaseViewHolder<Chat> {

        CircleImageView avatarView;
        TextView nameView;
        TextView lastMsgView;
        TextView timeView;

        public ChatViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.tv_customer_name);
            lastMsgView = view.findViewById(R.id.tv_last_msg);
            timeView = view.findViewById(R.id.tv_time);
        }

        public void bind(Chat chat) {
            Glide.with(itemView.getContext())
                    .load(chat.getFriendPhoto())
                    .placeholder(R.drawable.car_support)
                    .into(this.avatarView);
            nameView.setText(chat.getFriendName());
            lastMsgView.setText(chat.getLastMsg());
            // TextUtils.isEmpty also covers null; clearing the text keeps a recycled row from
            // showing the previous chat's date.
            if (TextUtils.isEmpty(chat.getLastMsgTime())) {
                timeView.setText("");
            }
            else {
                try {
                    final Calendar calendarLast = Calendar.getInstance();
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
                    // parse(String) stops after the seconds field and ignores any trailing text.
                    // Text that does not match the pattern throws ParseException, which is
                    // printed, and timeView keeps the text it already had.
                    calendarLast.setTime(simpleDateFormat.parse(chat.getLastMsgTime()));
                    final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
                    // Only the calendar day is shown, in yyyy/MM/dd form, so the time of day is
                    // dropped.
                    timeView.setText(simpleDateFormat2.format(calendarLast.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnChatClickListener {
        void onChatClick(Chat chat);
    }
}
