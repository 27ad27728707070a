/*
 * Binds a StoreSelectAdapter.VH's name and addr fields to text1 and text2, the two text views of
 * the platform's two-line list item, and nulls both on unbind. The target is cleared before the
 * fields, so a repeated unbind throws instead of running twice.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoreSelectAdapter$VH_ViewBinding implements Unbinder {
  private StoreSelectAdapter.VH target;

  public StoreSelectAdapter$VH_ViewBinding(StoreSelectAdapter.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'name'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'addr'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreSelectAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.addr = null;
  }
}
