/*
 * Binds the eleven menu views that MainPopupWindow declares from the inflated menu layout, and
 * sets them back to null on unbind. A missing id throws while binding, so the layout must contain
 * every one of them.
 */
package melmevan.com.ezhairprovider.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class MainPopupWindow_ViewBinding implements Unbinder {
  private MainPopupWindow target;

  @UiThread
  public MainPopupWindow_ViewBinding(MainPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, for the TextView and LinearLayout
    // fields. The plain View fields use findRequiredView, which only checks that the view is
    // present.
    target.newMsgCount = Utils.findRequiredViewAsType(source, R.id.newMsgCount, "field 'newMsgCount'", TextView.class);
    target.report = Utils.findRequiredView(source, R.id.report, "field 'report'");
    target.customer_management = Utils.findRequiredView(source, R.id.customer_management, "field 'customer_management'");
    target.fashion = Utils.findRequiredView(source, R.id.fashion, "field 'fashion'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.qr = Utils.findRequiredView(source, R.id.qr, "field 'qr'");
    target.bookingComment = Utils.findRequiredView(source, R.id.bookingComment, "field 'bookingComment'");
    target.logout = Utils.findRequiredView(source, R.id.logout, "field 'logout'");
    target.punch = Utils.findRequiredView(source, R.id.punch, "field 'punch'");
    target.mainMenuLeave = Utils.findRequiredViewAsType(source, R.id.mainMenuLeave, "field 'mainMenuLeave'", LinearLayout.class);
    target.udnEventScanQrcode = Utils.findRequiredViewAsType(source, R.id.udnEventScanQrcode, "field 'udnEventScanQrcode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPopupWindow target = this.target;
    // unbind may run only once; the first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the popup's references to the views of the inflated menu.
    target.newMsgCount = null;
    target.report = null;
    target.customer_management = null;
    target.fashion = null;
    target.share = null;
    target.qr = null;
    target.bookingComment = null;
    target.logout = null;
    target.punch = null;
    target.mainMenuLeave = null;
    target.udnEventScanQrcode = null;
  }
}
