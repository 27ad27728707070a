/*
 * Fills the four view fields of a PunchRecordAdapter.ViewHolder from its row view with
 * ButterKnife's required lookups and sets them back to null on unbind. Each lookup throws if its
 * id is missing or its view is not of the stated type, so the punch row layout must contain all
 * four. Because unbind drops the target first, a second call throws instead of clearing the fields
 * again.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class PunchRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PunchRecordAdapter.ViewHolder target;

  public PunchRecordAdapter$ViewHolder_ViewBinding(PunchRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivImage'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.label_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.ivImage = null;
    target.tvStatus = null;
  }
}
