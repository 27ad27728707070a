/*
 * Shows push messages in a ListView, one newly inflated row per call, with a title line and a
 * content line. When a message has no title, its creation time is reformatted and shown as the
 * title instead. Read messages get a suffix string appended to their content. Each row carries its
 * PushMessage as a tag, so the click and long-click listeners passed to the constructor can tell
 * which message was touched.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.PushMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PushMessageAdapter extends BaseAdapter {
    private Context context;
    private List<PushMessage> messages;
    private String readSuffix = "";
    private boolean showStatus;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    public PushMessageAdapter(Context context, List<PushMessage> messages, View.OnLongClickListener longClickListener,
                              View.OnClickListener clickListener, boolean showStatus) {
        this.context = context;
        this.messages = messages;
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
        this.showStatus = showStatus;
        // The suffix is loaded from resources once and reused for every read row.
        this.readSuffix = context.getString(R.string.read_postfix_with_picker);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Callers get the message from the row's tag set in getView, not from this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessage message = messages.get(position);
        // convertView is not reused, so nothing from an earlier row carries over into this one.
        View v = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_list_push_message,
                        parent,
                        false
                );
        TextView titleText = v.findViewById(R.id.titleText);
        TextView messageText = v.findViewById(R.id.messageText);
        if(!TextUtils.isEmpty(message.getTitle())){
            titleText.setText(message.getTitle());
        }else{
            // The input text has a 'T' between date and time; the output uses slashes, a space and
            // keeps the seconds. If parsing fails, only the stack trace is printed and the title
            // keeps whatever the inflated layout holds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(simpleDateFormat.parse(message.getCreated()));
                titleText.setText(
                        (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN)).format(calendar.getTime())
                );
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // The suffix is plain string concatenation, so a null content shows as "null" followed by
        // the suffix.
        if(message.is_read()){
            messageText.setText(message.getContent()+readSuffix);
        }else{
            messageText.setText(message.getContent());
        }

        // The listeners read this tag to find the message behind the row.
        v.setTag(message);
        v.setOnLongClickListener(longClickListener);
        v.setOnClickListener(clickListener);


        return v;
    }
}
