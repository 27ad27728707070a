/*
 * Looks up the store-name TextView in the given row view with ButterKnife's required lookup, which
 * throws if that id is missing or is not a TextView. The view it finds is not stored on the
 * target, and unbind raises IllegalStateException on every call.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class BookingHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  public BookingHistoryAdapter$HistoryViewHolder_ViewBinding(BookingHistoryAdapter$HistoryViewHolder target,
      View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_history_item_store, "field 'tvStoreName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
