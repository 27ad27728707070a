/*
 * A package-private view holder whose only constructor passes null as its item view.
 */
package melmevan.com.ezhairprovider.adapters;

import androidx.recyclerview.widget.RecyclerView;

class UserStoredValueAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected UserStoredValueAdapter$ViewHolder() {
    super(null);
  }
}
