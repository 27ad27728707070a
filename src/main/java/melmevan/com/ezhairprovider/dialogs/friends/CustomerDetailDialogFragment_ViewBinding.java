/*
 * Binds the toChatBtn field of a CustomerDetailDialogFragment to its view and clears it on unbind;
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding. The constructor
 * throws if btn_to_chat is missing, and a second unbind throws.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class CustomerDetailDialogFragment_ViewBinding implements Unbinder {
  private CustomerDetailDialogFragment target;

  @UiThread
  public CustomerDetailDialogFragment_ViewBinding(CustomerDetailDialogFragment target,
      View source) {
    this.target = target;

    target.toChatBtn = Utils.findRequiredView(source, R.id.btn_to_chat, "field 'toChatBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toChatBtn = null;
  }
}
