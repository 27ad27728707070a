/*
 * Shows a list of IService items as checkboxes and writes each change the user makes straight back
 * into the item through setIsCheck. Each row is inflated anew, with a fixed text colour, the
 * item's name and its current check state.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.IService;

import java.util.List;

public class ServiceCheckboxAdapter<T extends IService> extends BaseAdapter {
    private List<T> items;
    private Context context;

    public ServiceCheckboxAdapter(Context context, List<T> items){
        // Sets the theme on the caller's own context before any row is inflated from it.
        context.setTheme(R.style.AppTheme_NoActionBar);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        T item = items.get(position);
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_service_checkbox, parent, false);
        CheckBox checkBox = v.findViewById(R.id.checkBox);
        checkBox.setTextColor(context.getResources().getColor( R.color.text_color));
        checkBox.setText(item.getName());
        // The state is set before the listener is attached, so showing the stored value does not
        // write it back.
        checkBox.setChecked(item.isCheck());
        // The lambda captures the item for this position, so a toggle updates only that item.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setIsCheck(isChecked);
        });
        return v;
    }
}
