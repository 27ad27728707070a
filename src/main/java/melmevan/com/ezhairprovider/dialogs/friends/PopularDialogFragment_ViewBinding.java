/*
 * Copies the fragment's four bound views, including the WebView, out of the inflated layout into
 * its fields and clears them on unbind. A missing id makes the lookup throw, and unbinding twice
 * throws because target is cleared on the first call.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class PopularDialogFragment_ViewBinding implements Unbinder {
  private PopularDialogFragment target;

  public PopularDialogFragment_ViewBinding(PopularDialogFragment target, View source) {
    this.target = target;

    target.hint = Utils.findRequiredViewAsType(source, R.id.cvmsTips, "field 'hint'", TextView.class);
    target.cvmsWord = Utils.findRequiredViewAsType(source, R.id.cvmsWord, "field 'cvmsWord'", TextView.class);
    target.lineBtn = Utils.findRequiredViewAsType(source, R.id.lineFriendBtn, "field 'lineBtn'", WebView.class);
    target.emptyWord = Utils.findRequiredViewAsType(source, R.id.popularEmptyWord, "field 'emptyWord'", TextView.class);
  }

  @Override
  public void unbind() {
    PopularDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.cvmsWord = null;
    target.lineBtn = null;
    target.emptyWord = null;
  }
}
