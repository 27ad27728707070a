/*
 * Binds tvToSettingSchedule on BookingDialogFragment and routes its debounced clicks to
 * toSchedule. unbind clears the field and the listener, and it throws if called a second time.
 */
package melmevan.com.ezhairprovider.dialogs.booking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class BookingDialogFragment_ViewBinding implements Unbinder {
  private BookingDialogFragment target;

  private View viewToSettingSchedule;

  @UiThread
  public BookingDialogFragment_ViewBinding(final BookingDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first because the view serves both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.tvToSettingSchedule, "field 'tvToSettingSchedule' and method 'toSchedule'");
    target.tvToSettingSchedule = Utils.castView(view, R.id.tvToSettingSchedule, "field 'tvToSettingSchedule'", TextView.class);
    viewToSettingSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSchedule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToSettingSchedule = null;

    // Detaching the listener drops its reference to the fragment.
    viewToSettingSchedule.setOnClickListener(null);
    viewToSettingSchedule = null;
  }
}
