/*
 * Binds a list of DesignerPopular entries to RecyclerView rows that each show a user name, a
 * formatted creation time and a user image loaded with Glide. onCreateViewHolder inflates a row,
 * and its ViewHolder finds the three views and sends row clicks to the listener. onBindViewHolder
 * then fills those views from the item at the bound position. The adapter holds the caller's list
 * by reference, so getItems and replaceItems act on the very list being drawn. setListener must be
 * called before any row is tapped, because the click handler calls the listener without a null
 * check.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerPopular;
import melmevan.com.ezhairprovider.model.User;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DesignerPopularAdapter extends RecyclerView.Adapter<DesignerPopularAdapter.ViewHolder> {
    /**
     * The list object passed in or given to replaceItems; it is not copied.
     */
    private List<DesignerPopular> items;
    private Context context;
    private OnItemClickListener listener;

    public List<DesignerPopular> getItems() {
        return items;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public DesignerPopularAdapter(final Context context, List<DesignerPopular> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Every view is set on both branches below, so a recycled row never keeps text or an image
        // from the item it showed before.
        DesignerPopular designerPopular = items.get(i);
        Calendar calendar = Calendar.getInstance();

        // A missing user or an empty name gives an empty name text rather than leaving the old
        // value.
        if(designerPopular.getUser()!=null && !TextUtils.isEmpty(designerPopular.getUser().getName())){
            viewHolder.nameText.setText(designerPopular.getUser().getName());
        }else{
            viewHolder.nameText.setText("");
        }

        // The creation time is parsed in the device's default time zone and shown without zero
        // padding: the month is made 1-based, and minute 5 appears as 5, not 05. If parsing fails,
        // the date text is set empty.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
        try {
            // parse throws ParseException when the text does not match the pattern, which lands in
            // the catch and blanks the date.
            calendar.setTime(simpleDateFormat.parse(designerPopular.getCreated()));
            viewHolder.dateText.setText(""+ calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH)+" "
                    +calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.dateText.setText("");
        }
        // Only the first image of the user is shown, and its element is cast to UserImageFile to
        // read the path. With no user or an empty image list, a bundled drawable is loaded
        // instead.
        if(designerPopular.getUser()!=null && designerPopular.getUser().getUserImageFilesList()!=null
                && designerPopular.getUser().getUserImageFilesList().size()>0){
            Glide
                    .with(context)
                    .load(((User.UserImageFile) designerPopular.getUser().getUserImageFilesList().get(0)).getPath())
                    .into(viewHolder.imageView);
        }else{
            Glide
                    .with(context)
                    .load(R.drawable.s_ic_icon)
                    .into(viewHolder.imageView);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_designer_popular, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            dateText = itemView.findViewById(R.id.dateText);
            imageView = itemView.findViewById(R.id.userImageView);

            // The position is read when the click happens, not at bind time, so it follows the row
            // after items move.
            itemView.setOnClickListener((view) -> {
                listener.onItemClick(getAdapterPosition());
            });
        }



    }

    /**
     * The list currently held, if it is not the new one, is cleared before it is replaced, so a
     * list shared with the caller is emptied too.
     */
    public void replaceItems(List<DesignerPopular> items) {
        if (this.items != items) this.items.clear();
        this.items = items;
        // The whole list is redrawn because no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
