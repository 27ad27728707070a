/*
 * Checks through ButterKnife's required lookup that the row view holds a TextView with the history
 * store id; the lookup throws if the id is absent. The target is never kept, and unbind raises
 * IllegalStateException whenever it is called.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class StoreCustomerTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StoreCustomerTicketAdapter$ViewHolder_ViewBinding(StoreCustomerTicketAdapter$ViewHolder target,
      View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_history_item_store, "field 'tvStoreName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
