/*
 * Connects and releases the fragment's three annotated views. The constructor finds each one by id
 * in the given view and assigns it, failing if a view is missing or of the wrong type; unbind sets
 * those fields back to null.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingStoreDialogFragment_ViewBinding implements Unbinder {
  private SettingStoreDialogFragment target;

  @UiThread
  public SettingStoreDialogFragment_ViewBinding(SettingStoreDialogFragment target, View source) {
    this.target = target;

    target.addonService = Utils.findRequiredViewAsType(source, R.id.addonService, "field 'addonService'", TextView.class);
    target.edBankCode = Utils.findRequiredViewAsType(source, R.id.edBankCode, "field 'edBankCode'", AutoCompleteTextView.class);
    target.edBankAccount = Utils.findRequiredViewAsType(source, R.id.edBankAccount, "field 'edBankAccount'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingStoreDialogFragment target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addonService = null;
    target.edBankCode = null;
    target.edBankAccount = null;
  }
}
