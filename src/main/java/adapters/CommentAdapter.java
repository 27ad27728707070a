/*
 * Lists comments in a RecyclerView and draws comments owned by designers differently from the
 * rest. The adapter reads the list given to the constructor or to replaceComments directly, and
 * getComments exposes that same list. Clicks on the badge image and long presses on designer
 * comments are reported by adapter position through two separate listener interfaces. The holder
 * wires these once when it is created and looks up the listener fields only when the event fires.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Comment;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private List<Comment> comments;
    /**
     * Returns the very list the adapter reads, not a copy, so edits made through it reach the
     * screen only after a notify call.
     */
    public List<Comment> getComments() {
        return comments;
    }
    /**
     * Used for color resources and as the Glide context during binding.
     */
    private Context context;
    private OnCommentClickListener clickListener;

    public void setClickListener(OnCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface OnCommentClickListener{
        public void onItemClick(int Position);
    }

    private OnCommentLongClickListener longClickListener;
    public void setLongClickListener(OnCommentLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
    public interface OnCommentLongClickListener{
        public void onItemLongClick(int Position);
    }

    public CommentAdapter(Context Context, List<Comment> Comments){
        this.context=Context;
        this.comments=Comments;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView dateView;
        ImageView badgeView;
        ImageView avatarView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Captured by the lambdas below so that they read the holder's adapter position when
            // the event fires, not the position it had when it was created.
            CommentViewHolder holder=this;
            nameView= (TextView) itemView.findViewById(R.id.textViewNickName);
            contentView= (TextView) itemView.findViewById(R.id.textViewContent);
            dateView= (TextView) itemView.findViewById(R.id.textViewDatetime);
            badgeView= (ImageView) itemView.findViewById(R.id.imageViewIcon);
            avatarView=(ImageView) itemView.findViewById(R.id.imageViewHead);
            // onBindViewHolder hides the badge with GONE for designer comments, so this click can
            // come only from the other comments.
            badgeView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition()));
            // only designer comments react to a long press
            itemView.setOnLongClickListener(v -> {
                if(comments.get(holder.getAdapterPosition()).getOwnerType().equals("Designers")) {
                    CommentAdapter.this.longClickListener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning false reports the long press as not handled.
                return false;
            });
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater Inflater = (LayoutInflater)
                parent.getContext().getSystemService( Activity.LAYOUT_INFLATER_SERVICE);
        View view = Inflater.inflate(R.layout.item_comment, parent, false);
        CommentViewHolder ptvh = new CommentViewHolder(view);
        return ptvh;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int i){
        Comment comment=comments.get(i);
        String name="";
        // Rows alternate backgrounds: positions 0, 2 and 4 get colorWhite, and 1, 3 and 5 get
        // background.
        if(i%2==0){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.background));
        }
        String photoURL="";
        // Both branches set the badge visibility and both text colors, so a recycled holder never
        // keeps the look of the comment it showed before.
        if(comment.getOwnerType().equals("Designers")){
            name=comment.getDesigner().getName();
            AppLogger.log(name);
            holder.badgeView.setVisibility(View.GONE);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.colorText));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorText));
            if(comment.getDesigner().getDesignerImageFiles()!=null && comment.getDesigner().getDesignerImageFiles().size()>0){
                // The avatar is the path of the owner's first image file; with no files, photoURL
                // stays empty.
                photoURL=comment.getDesigner().getDesignerImageFiles().get(0).getPath();
            }
        }else{
            name=comment.getUser().getName();
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.colorText_2));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorText_2));
            if(comment.getUser().getUserImageFiles()!=null && comment.getUser().getUserImageFiles().size()>0){
                photoURL=comment.getUser().getUserImageFiles().get(0).getPath();
            }
        }
        // Glide shows car_support while the avatar loads.
        Glide.with(context).load(photoURL).placeholder(R.drawable.car_support).into(holder.avatarView);
        // Formats getModified() as yyyy/MM/dd in the device's default locale, dropping the time of
        // day.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        holder.nameView.setText(name);
        holder.contentView.setText(comment.getContent());
        holder.dateView.setText(simpleDateFormat.format(comment.getModified()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * When a different list is given, the old list object is emptied in place, so anyone else
     * holding it sees it empty too. The given list is then used by reference and every row is
     * redrawn.
     */
    public void replaceComments(List<Comment> Comments) {
        if (comments != Comments) {
            comments.clear();
        }
        comments=Comments;
        this.notifyDataSetChanged();
    }
}
