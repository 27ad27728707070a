/*
 * Lists comments in a RecyclerView as rating rows showing the author name and avatar, the
 * modification date, the text, a star rating and an optional designer image. onBindViewHolder
 * takes the author from either the designer or the user of a comment, depending on its owner type.
 * It loads the avatar and image through Glide and fills the text fields. Each ViewHolder forwards
 * taps on its card to the registered listener as an adapter position. The comment list is held by
 * reference, so the caller's list, getComments and the adapter all share it.
 */
package melmevan.com.ezhairprovider.adapters;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Comment;

import wechat.WechatInstallChecker;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserBookingCommentAdapter
    extends RecyclerView.Adapter<UserBookingCommentAdapter.ViewHolder> {

  private Context                 context;
  private List<Comment>           comments;
  private OnCommentClickListener  listener;

  public UserBookingCommentAdapter(Context context, List<Comment> comments) {
    this.context = context;
    this.comments = comments;
  }

  public List<Comment> getComments() {
    return comments;
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    Comment comment = comments.get(position);
    String url = "";
    String name = "";
    // An owner type of exactly "Designers" takes the name and avatar from the designer; any other
    // value takes them from the user. getOwnerType must not return null, because equals is called
    // on it.
    if (comment.getOwnerType().equals("Designers")) {
      name = comment.getDesigner().getName();
      AppLogger.log(name);
      // url is replaced only when the image list passes isNotEmpty, and then only by the first
      // file's path.
      if (WechatInstallChecker.isNotEmpty(comment.getDesigner().getDesignerImageFiles())){
        url = comment.getDesigner().getDesignerImageFiles().get(0).getPath();
      }
    } else {
      name = comment.getUser().getName();
      if (WechatInstallChecker.isNotEmpty(comment.getUser().getUserImageFiles())){
        url = comment.getUser().getUserImageFiles().get(0).getPath();
      }
    }
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.ic_circle_add)
        .into(holder.userImageView);

    // The designer image block shows only when the comment has designer image files. Otherwise it
    // is GONE, so it takes no space in the row.
    if (WechatInstallChecker.isNotEmpty(comment.getDesigner_image_files())) {
      holder.rateDoneImgLayout.setVisibility(View.VISIBLE);
      String doneImgPath = comment.getDesigner_image_files().get(0).getPath();
      Glide.with(context)
          .load(doneImgPath)
          .placeholder(R.drawable.ic_circle_add)
          .into(holder.commentImageView);
    } else {
      holder.rateDoneImgLayout.setVisibility(View.GONE);
    }

    // A new formatter is built on each bind with the device locale. The pattern gives year, month
    // and day separated by slashes, with month and day padded to two digits.
    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    holder.dateTextView.setText(formatter.format(comment.getModified()));

    holder.nameTextView.setText(name);
    holder.comment.setText(comment.getContent());
    // getTo_designer_rating supplies the value the RatingBar displays.
    holder.ratingBar.setRating(comment.getTo_designer_rating());

  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = (LayoutInflater)parent.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return new ViewHolder(inflater.inflate(R.layout.layout_list_item_rate, parent, false));
  }

  @Override public int getItemCount() {
    return comments.size();
  }

  public void setComments(List<Comment> comments) {
    // clear empties the old list, which the caller and earlier getComments results may still hold,
    // before the field is pointed at the new one. Passing the current list therefore leaves the
    // adapter empty.
    this.comments.clear();
    this.comments = comments;
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name_rate_item) TextView nameTextView;
    @BindView(R.id.tv_date_rate_item) TextView dateTextView;
    @BindView(R.id.iv_user_rate_item) ImageView userImageView;
    @BindView(R.id.layout_reat_done_img) View rateDoneImgLayout;
    @BindView(R.id.iv_rate_item) ImageView commentImageView;
    @BindView(R.id.rb_rate_item) RatingBar ratingBar;
    @BindView(R.id.tv_rate_item) TextView comment;
    @BindView(R.id.rate_item_card) View rateCard;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // getAdapterPosition is read at tap time, so it reflects the holder's current place in the
      // list. listener is not null-checked, so setItemClickListener must be called before any card
      // is tapped.
      rateCard.setOnClickListener(v -> listener.onCommentClick(getAdapterPosition()));
    }
  }

  public void setItemClickListener(OnCommentClickListener listener){
    this.listener = listener;
  }

  public interface OnCommentClickListener{
    void onCommentClick(int position);
  }

}
