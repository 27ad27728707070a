/*
 * Binds views in the add-customer layout to fields on BaseAddCustomerDialogFragment and routes
 * clicks on the date-select icon to its onViewClicked. unbind clears every bound field and the
 * listener, and it can run only once.
 */
package melmevan.com.ezhairprovider.dialogs.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class BaseAddCustomerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private BaseAddCustomerDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View viewDateSelect;

  @UiThread
  public BaseAddCustomerDialogFragment_ViewBinding(final BaseAddCustomerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every bound id.
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.timeSpinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'timeSpinner'", Spinner.class);
    target.reservationPeopleNum = Utils.findRequiredViewAsType(source, R.id.reservationPeopleNum, "field 'reservationPeopleNum'", Spinner.class);
    // The view is first fetched untyped because it serves both a field and a click handler, and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ivDateSelect, "field 'ivDateSelect' and method 'onViewClicked'");
    target.ivDateSelect = Utils.castView(view, R.id.ivDateSelect, "field 'ivDateSelect'", ImageView.class);
    viewDateSelect = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.chooseMemberTypeSpinner = Utils.findRequiredViewAsType(source, R.id.chooseMemberTypeSpinner, "field 'chooseMemberTypeSpinner'", Spinner.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    target.llSpecifyDesigner = Utils.findRequiredViewAsType(source, R.id.ll_specify_designer, "field 'llSpecifyDesigner'", LinearLayout.class);
    target.tvSpecify = Utils.findRequiredViewAsType(source, R.id.tvSpecify, "field 'tvSpecify'", TextView.class);
    target.tvNotSpecify = Utils.findRequiredViewAsType(source, R.id.tvNotSpecify, "field 'tvNotSpecify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAddCustomerDialogFragment target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStore = null;
    target.tvDate = null;
    target.timeSpinner = null;
    target.reservationPeopleNum = null;
    target.ivDateSelect = null;
    target.chooseMemberTypeSpinner = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.llSpecifyDesigner = null;
    target.tvSpecify = null;
    target.tvNotSpecify = null;

    // Removing the listener releases the lambda's reference to the fragment.
    viewDateSelect.setOnClickListener(null);
    viewDateSelect = null;
  }
}
