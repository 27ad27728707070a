/*
 * A package-private view holder whose only constructor passes null as its item view.
 */
package melmevan.com.ezhairprovider.adapters;

import androidx.recyclerview.widget.RecyclerView;

class StoreCustomerTicketAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected StoreCustomerTicketAdapter$ViewHolder() {
    super(null);
  }
}
