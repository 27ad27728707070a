/*
 * Connects the share layout in the preview's view to its onShare method through a debouncing click
 * listener, and keeps that view so unbind can detach the listener again.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class CollectionPreviewDialogFragment_ViewBinding implements Unbinder {
  private CollectionPreviewDialogFragment target;

  private View shareView;

  public CollectionPreviewDialogFragment_ViewBinding(CollectionPreviewDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // This throws if ll_share is missing from the source view; the text names the bound method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
