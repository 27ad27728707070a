/*
 * Connects SelectLocationDialogFragment's recyclerView field to the view with id recycler_view in
 * the inflated layout, and clears it again on unbind.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SelectLocationDialogFragment_ViewBinding implements Unbinder {
  private SelectLocationDialogFragment target;

  @UiThread
  public SelectLocationDialogFragment_ViewBinding(SelectLocationDialogFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationDialogFragment target = this.target;
    // A second unbind fails fast, because target is nulled during the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
