/*
 * Lists push messages in a ListView, each row showing a title and the message body. When a message
 * has no title, its creation time is shown instead, reformatted from "yyyy-MM-dd'T'HH:mm:ss" to
 * "yyyy/MM/dd HH:mm:ss". A read message gets a localized read label appended to its content. Each
 * row's container carries its message as a tag and sends clicks to the listener given to the
 * constructor, which can read the message back from the clicked view's tag.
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

public class PushMessageAdapter2 extends BaseAdapter {
    private Context context;
    private List<PushMessage> messages;
    private View.OnClickListener clickListener;
    private boolean readFlag;
    private String readSuffix = "";

    public PushMessageAdapter2(Context context, List<PushMessage> messages, View.OnClickListener listener, boolean readFlag) {
        this.context = context;
        this.messages = messages;
        this.clickListener = listener;
        this.readFlag = readFlag;
        // Resolved once here so getView does not look up the label for every row.
        this.readSuffix = context.getString(R.string.label_read);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessage message = messages.get(position);
        // A new row is inflated on every call, so no state carries over from another row and
        // convertView is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_message, parent, false);
        TextView textView_title = view.findViewById(R.id.textView_title);
        TextView textView_content = view.findViewById(R.id.textView_content);
        View container = view.findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(message.getTitle())) {
            textView_title.setText(message.getTitle());
        } else {
            // If parsing fails, the title keeps the text the layout gives it.
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
                calendar.setTime(sdf.parse(message.getCreated()));

                SimpleDateFormat dialogSDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
                textView_title.setText(dialogSDF.format(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if(message.is_read()){
            // A read message with content "Hi" shows "Hi" directly followed by the read label.
            textView_content.setText(message.getContent() + readSuffix);
        }else{
            textView_content.setText(message.getContent());
        }

        // The click listener receives the container view, whose tag is this message.
        container.setTag(message);
        container.setOnClickListener(clickListener);
        return view;
    }
}
