/*
 * Binds the container layout of CourseWebViewFragment by id and clears that field when unbound.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class CourseWebViewFragment_ViewBinding implements Unbinder {
  private CourseWebViewFragment target;

  public CourseWebViewFragment_ViewBinding(CourseWebViewFragment target, View source) {
    this.target = target;

    // This throws if the layout lacks ll_web_view_container or if that view is not a LinearLayout.
    target.webviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_web_view_container, "field 'webviewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseWebViewFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewContainer = null;
  }
}
