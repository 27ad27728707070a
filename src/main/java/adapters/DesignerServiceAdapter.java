/*
 * Fills a spinner with DesignerService entries and uses item_spinner_dropdown for both the closed
 * view and the drop-down rows. A null entry in the list is shown as the actionSelect text in place
 * of a service name, so the list can hold a select prompt alongside real services.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerService;

import java.util.ArrayList;

public class DesignerServiceAdapter extends InflatingArrayAdapter<DesignerService> {

    private Context context;
    /**
     * The same list passed to the superclass. getDropDownView reads it directly, while getView
     * goes through getItem.
     */
    private ArrayList<DesignerService> services;

    public DesignerServiceAdapter(Context context, ArrayList<DesignerService> designerServices) {
        super(context, designerServices);
        this.context = context;
        services = designerServices;
    }

    public void setServiceName(TextView nameTextView, DesignerService service) {
        if (service != null) {
            nameTextView.setText(service.getName());
        } else {
            nameTextView.setText(context.getText(R.string.actionSelect));
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // get view
        View view = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);

        // A new row is inflated on every call here, and convertView is not reused, unlike in
        // getView.
        TextView nameView = (TextView) view.findViewById(R.id.name);

        if (services.get(position) != null) {
            nameView.setText(services.get(position).getName());
        } else {
            nameView.setText(context.getText(R.string.actionSelect));
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // reuse views
        if (convertView == null) {
            // The holder is created only for a freshly inflated view and kept in its tag, so later
            // calls on a reused view skip findViewById.
            convertView = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
            // configure view holder
            ServiceViewHolder viewHolder = new ServiceViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // fill data
        ServiceViewHolder holder = (ServiceViewHolder) convertView.getTag();
        DesignerService service = getItem(position);
        setServiceName(holder.nameView, service);

        return convertView;
    }

    /**
     * View holder for service items.
     */
    static class ServiceViewHolder {
        TextView nameView;

        private ServiceViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }
}
