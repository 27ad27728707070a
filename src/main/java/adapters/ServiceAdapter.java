/*
 * Shows service categories in a ListView, where each row has a title and one radio button per
 * sub-item, and only one sub-item is selected across all categories. Checked state lives in the
 * ServiceSubItem objects, not in the views. A button click calls selectItemById, which checks the
 * matching item, unchecks all the others, redraws and tells the listener. findSelected walks the
 * same data to return the first checked item together with its category name. getView reuses a row
 * through GroupHolder but rebuilds its radio buttons on every call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.widget.DebounceClickListener;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.ServiceSubItem;

import java.util.Iterator;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    private List<DesignerService> services;
    private Context context;
    /**
     * Overwritten by every getView call, so it only ever refers to the holder of the row currently
     * being bound.
     */
    GroupHolder holder;
    private ServiceAdapter.OnSelectionChangedListener selectionListener;

    public ServiceAdapter(Context context, List<DesignerService> services, OnSelectionChangedListener listener){
        // Sets the theme on the caller's own context, so views inflated from it later take that
        // theme.
        context.setTheme(R.style.AppTheme_NoActionBar);
        this.context = context;
        this.services = services;
        this.selectionListener = listener;
    }

    public class SelectedItem {
        String categoryName;
        ServiceSubItem item;

        public SelectedItem(String categoryName, ServiceSubItem item) {
            this.categoryName = categoryName;
            this.item = item;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public ServiceSubItem getSubItem() {
            return item;
        }
    }

    /**
     * Categories and items are walked in list order and the first checked item wins; null means
     * nothing is checked.
     */
    public ServiceAdapter.SelectedItem findSelected() {

        String categoryName;
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            DesignerService category = (DesignerService) iterator.next();
            categoryName = category.getServiceCategoryName();
            Iterator iterator2 = category.getServiceSubItems().iterator();

            while (iterator2.hasNext()) {

                ServiceSubItem item = (ServiceSubItem) iterator2.next();
                if(item.isChecked()) {
                    return new ServiceAdapter.SelectedItem(categoryName, item);
                }
            }
        }
        return null;
    }

    /**
     * Every item in every category is set, so an id that matches nothing unchecks all items, and
     * an id shared by items in two categories checks both. selectionListener is called without a
     * null check, so the constructor must receive a non-null listener.
     */
    public void selectItemById(int id) {
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            for(ServiceSubItem item: ((DesignerService)iterator.next()).getServiceSubItems()){
                if(id == item.getStoreServiceItemTemplateId()){
                    item.setChecked(true);
                }else{
                    item.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
        selectionListener.onSelectionChanged();
    }

    @Override
    public int getCount() {
        return services.size();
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
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with no parent, so the root layout params of the layout file are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.service_top_layer,null);
            holder.titleView = (TextView) convertView.findViewById(R.id.serviceTitleView);
            holder.itemsLayout = convertView.findViewById(R.id.itemsLayout);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        DesignerService category = services.get(position);
        String name = category.getServiceCategoryName();

        holder.titleView.setText(name);

        List<ServiceSubItem> items = category.getServiceSubItems();

        // A reused row may still hold buttons from another category, so they are cleared before
        // this category's items are added.
        holder.itemsLayout.removeAllViews();
        for(ServiceSubItem item: items) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_layout_service, null);
            RadioButton radioButton = (RadioButton) v.findViewById(R.id.checkBox);
            // The template id is stored as an Integer tag and read back in the click handler to
            // find the item.
            radioButton.setTag(item.getStoreServiceItemTemplateId());
            // The button mirrors the model; after selectItemById changes the model,
            // notifyDataSetChanged rebinds every button.
            radioButton.setChecked(item.isChecked());
            radioButton.setText(item.getStoreServiceItemTemplateName());
            radioButton.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    selectItemById((Integer) v.getTag());
                }
            });
            holder.itemsLayout.addView(v);
        }

        return convertView;
    }

    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    class GroupHolder {
        TextView titleView;
        LinearLayout itemsLayout;
    }
}
