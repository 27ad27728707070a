/*
 * Points the holder's tv field at the textView1 TextView inside the row view and sets it back to
 * null on unbind.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class GlobalAreaAdapter$VH_ViewBinding implements Unbinder {
  private GlobalAreaAdapter.VH target;

  public GlobalAreaAdapter$VH_ViewBinding(GlobalAreaAdapter.VH target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalAreaAdapter.VH target = this.target;
    // The target is cleared before the fields, so a second unbind stops here and each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
