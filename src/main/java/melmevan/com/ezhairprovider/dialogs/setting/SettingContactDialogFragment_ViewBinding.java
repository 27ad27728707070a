/*
 * Wires SettingContactDialogFragment by binding the lineBtn WebView by id and routing clicks on
 * the logo view to onLogoClick. It keeps that view so unbind can detach the listener.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingContactDialogFragment_ViewBinding implements Unbinder {
  private SettingContactDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View logoView;

  @UiThread
  public SettingContactDialogFragment_ViewBinding(SettingContactDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.lineBtn = Utils.findRequiredViewAsType(source, R.id.btn_line, "field 'lineBtn'", WebView.class);
    view = Utils.findRequiredView(source, R.id.appCompatImageView, "method 'onLogoClick'");
    logoView = view;
    // The debouncing listener drops rapid repeat clicks, so fast tapping may need more than eleven
    // taps to reach the logo threshold.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingContactDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineBtn = null;

    // Clearing the listener stops the logo from calling into a fragment whose bindings are gone.
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
