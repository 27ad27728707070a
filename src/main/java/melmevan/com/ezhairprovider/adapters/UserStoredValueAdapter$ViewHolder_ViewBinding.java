/*
 * Runs ButterKnife's required lookup for the in-date TextView in the row view, throwing if it is
 * missing. The result is not kept on the target, and unbind throws IllegalStateException on every
 * call.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class UserStoredValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserStoredValueAdapter$ViewHolder_ViewBinding(UserStoredValueAdapter$ViewHolder target,
      View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_in_date, "field 'tvDate'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
