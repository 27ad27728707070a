package melmevan.com.ezhairprovider.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class LineToAdd_ViewBinding implements Unbinder {

  /**
   * Throws if source lacks a tvWording TextView. No target is kept, so unbind has nothing to
   * clear.
   */
  public LineToAdd_ViewBinding(LineToAdd target, View source) {
    target.tvWording = Utils.findRequiredViewAsType(source, R.id.tvWording, "field 'tvWording'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
