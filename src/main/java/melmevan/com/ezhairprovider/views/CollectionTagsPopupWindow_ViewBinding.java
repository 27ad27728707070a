/*
 * Looks up the three views that CollectionTagsPopupWindow declares from the inflated popup layout,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing from the
 * source or the view is of the wrong class, so the layout must contain all three.
 */
package melmevan.com.ezhairprovider.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import melmevan.com.ezhairprovider.R;

public class CollectionTagsPopupWindow_ViewBinding implements Unbinder {
  private CollectionTagsPopupWindow target;

  @UiThread
  public CollectionTagsPopupWindow_ViewBinding(CollectionTagsPopupWindow target, View source) {
    this.target = target;

    target.llKeywordRoot = Utils.findRequiredViewAsType(source, R.id.llKeywordRoot, "field 'llKeywordRoot'", LinearLayout.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionTagsPopupWindow target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llKeywordRoot = null;
    target.chipGroup = null;
    target.btnConfirm = null;
  }
}
