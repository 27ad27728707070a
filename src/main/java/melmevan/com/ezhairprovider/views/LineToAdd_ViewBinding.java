package melmevan.com.ezhairprovider.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class LineToAdd_ViewBinding implements Unbinder {
  private LineToAdd target;

  /**
   * Throws if source lacks a tvWording TextView. The target is kept so that unbind can clear
   * its bound field.
   */
  public LineToAdd_ViewBinding(LineToAdd target, View source) {
    this.target = target;
    target.tvWording = Utils.findRequiredViewAsType(source, R.id.tvWording, "field 'tvWording'", TextView.class);
  }

  @Override
  public void unbind() {
    LineToAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWording = null;
  }
}
