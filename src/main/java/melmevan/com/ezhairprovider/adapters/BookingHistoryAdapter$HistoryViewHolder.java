/*
 * A view holder for Booking items whose only constructor passes null to BaseViewHolder.
 */
package melmevan.com.ezhairprovider.adapters;

import adapters.BaseViewHolder;

import melmevan.com.ezhairprovider.model.Booking;

public class BookingHistoryAdapter$HistoryViewHolder extends BaseViewHolder<Booking> {
  protected BookingHistoryAdapter$HistoryViewHolder() {
    super(null);
  }
}
