/*
 * Shows stores in a RecyclerView using the platform's two-line list row, with the name on the
 * first line and the address on the second, and reports a tapped store to an optional listener. It
 * builds on DiffableListAdapter and reads the stores from its items field. onBindViewHolder fills
 * the row through VH.bind, tags the row view with the store, and attaches a click handler that
 * reads the store back from that tag.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.BaseViewHolder;
import adapters.DiffableListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.model.Store;

import java.util.ArrayList;

public class StoreSelectAdapter extends DiffableListAdapter<Store> {

  OnStoreSelectedListener listener;

  public StoreSelectAdapter(ArrayList<Store> data) {
    super(data);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The platform's simple_list_item_2 layout supplies the text1 and text2 ids that VH binds, so
    // no app layout is needed.
    View view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
    VH vh = new VH(view);
    return vh;
  }

  public void setOnStoreSelectedListener(OnStoreSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnStoreSelectedListener {

    void onStoreSelected(Store store);
  }

  public class VH extends BaseViewHolder<Store> {

    @BindView(android.R.id.text1)
    TextView name;

    @BindView(android.R.id.text2)
    TextView addr;

    public VH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(Store store) {
      // The tag carries the store to the click handler set in onBindViewHolder.
      itemView.setTag(store);
      name.setText(store.getName());
      addr.setText(store.getAddress());
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((VH) holder).bind(items.get(position));
    // This repeats the tag VH.bind already set. Because the handler reads the tag at tap time, it
    // reports the store the row was last bound to, even after recycling.
    holder.itemView.setTag(items.get(position));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, taps do nothing.
        if (listener != null) {
          listener.onStoreSelected((Store) v.getTag());
        }
      }
    });
  }
}
