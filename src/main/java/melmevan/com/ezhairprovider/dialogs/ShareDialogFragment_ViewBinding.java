/*
 * Connects ShareDialogFragment's four annotated view fields to their views by id when
 * ButterKnife.bind runs, and clears them on unbind. A missing id fails the lookup and reports the
 * quoted field description.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  @UiThread
  public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
    this.target = target;

    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.shareToFBQR = Utils.findRequiredView(source, R.id.shareToFBQR, "field 'shareToFBQR'");
    target.shareToLineQR = Utils.findRequiredView(source, R.id.shareToLineQR, "field 'shareToLineQR'");
    target.getShareToWechatQR = Utils.findRequiredView(source, R.id.shareToWechatQR, "field 'getShareToWechatQR'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // unbind may be called once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.shareToFBQR = null;
    target.shareToLineQR = null;
    target.getShareToWechatQR = null;
  }
}
