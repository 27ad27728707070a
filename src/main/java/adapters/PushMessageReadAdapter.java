/*
 * Lists who read a push message, one newly inflated row per call, each showing a designer name and
 * the read time. The time is parsed from text with a 'T' between date and time and shown again at
 * minute precision. getItem and getItemId return fixed values, so the data is reached only through
 * the list given to the constructor.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.PushMessageReadList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PushMessageReadAdapter extends BaseAdapter {
    private Context context;
    private List<PushMessageReadList> readList;
    public PushMessageReadAdapter(Context context,
                                  List<PushMessageReadList> readList){
        this.context = context;
        this.readList = readList;
    }

    @Override
    public int getCount() {
        return readList.size();
    }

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

        // Rows are built from scratch each time and convertView is ignored, so every view below is
        // set fresh.
        PushMessageReadList message = readList.get(position);
        View v = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_list_push_message_read,
                        parent,
                        false
                );
        TextView designerNameText = v.findViewById(R.id.designerNameText);
        TextView createText = v.findViewById(R.id.createText);

        designerNameText.setText(message.getDesigner_name());

        // The output pattern drops the seconds of the parsed value. On a ParseException the stack
        // trace is printed and createText is left as inflated.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(message.getCreated()));
            createText.setText((new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN)).format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return v;
    }
}
