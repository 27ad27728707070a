/*
 * Connects the eight view fields of a UserBookingCommentAdapter.ViewHolder to views in its rating
 * row and releases them on unbind. Six are looked up with their exact widget type, TextView,
 * ImageView or RatingBar. The done-image layout and the card are taken as plain View, so those two
 * ids accept any view type. Every lookup is required and throws when its id is absent from the
 * row.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class UserBookingCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserBookingCommentAdapter.ViewHolder target;

  public UserBookingCommentAdapter$ViewHolder_ViewBinding(UserBookingCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name_rate_item, "field 'nameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_rate_item, "field 'dateTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_rate_item, "field 'userImageView'", ImageView.class);
    target.rateDoneImgLayout = Utils.findRequiredView(source, R.id.layout_reat_done_img, "field 'rateDoneImgLayout'");
    target.commentImageView = Utils.findRequiredViewAsType(source, R.id.iv_rate_item, "field 'commentImageView'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_rate_item, "field 'ratingBar'", RatingBar.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.tv_rate_item, "field 'comment'", TextView.class);
    target.rateCard = Utils.findRequiredView(source, R.id.rate_item_card, "field 'rateCard'");
  }

  @Override
  public void unbind() {
    UserBookingCommentAdapter.ViewHolder target = this.target;
    // Once unbind has run, target is null, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer references the row's views after release.
    target.nameTextView = null;
    target.dateTextView = null;
    target.userImageView = null;
    target.rateDoneImgLayout = null;
    target.commentImageView = null;
    target.ratingBar = null;
    target.comment = null;
    target.rateCard = null;
  }
}
