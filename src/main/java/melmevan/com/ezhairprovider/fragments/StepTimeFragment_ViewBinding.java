/*
 * Connects StepTimeFragment's two @BindView fields to views found by id in the inflated layout,
 * and unbind clears them again. findRequiredView throws if either id is missing from the layout,
 * and a second unbind throws IllegalStateException.
 */
package melmevan.com.ezhairprovider.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class StepTimeFragment_ViewBinding implements Unbinder {
  private StepTimeFragment target;

  public StepTimeFragment_ViewBinding(StepTimeFragment target, View source) {
    this.target = target;

    target.vHoldayExpandLayout = Utils.findRequiredView(source, R.id.layout_dialog_month_holiday, "field 'vHoldayExpandLayout'");
    target.expandLayout = Utils.findRequiredView(source, R.id.expandLayout, "field 'expandLayout'");
  }

  @Override
  public void unbind() {
    StepTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHoldayExpandLayout = null;
    target.expandLayout = null;
  }
}
