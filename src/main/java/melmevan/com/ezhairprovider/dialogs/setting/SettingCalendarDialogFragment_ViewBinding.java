/*
 * Connects SettingCalendarDialogFragment's store-list control and store-name label to their views
 * by id, and clears both on unbind.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingCalendarDialogFragment_ViewBinding implements Unbinder {
  private SettingCalendarDialogFragment target;

  @UiThread
  public SettingCalendarDialogFragment_ViewBinding(SettingCalendarDialogFragment target,
      View source) {
    this.target = target;

    // A plain findRequiredView is enough here because mvStoreList is typed as View, while the
    // label needs the TextView cast.
    target.mvStoreList = Utils.findRequiredView(source, R.id.mv_calendar_store_list, "field 'mvStoreList'");
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_calendar_store_name, "field 'tvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCalendarDialogFragment target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvStoreList = null;
    target.tvStoreName = null;
  }
}
