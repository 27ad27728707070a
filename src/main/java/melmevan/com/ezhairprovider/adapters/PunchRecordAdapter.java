/*
 * Lists punch records in a RecyclerView, each row showing the record's date and time, a status
 * label and a designer thumbnail. onBindViewHolder formats the record's datetime with two
 * formatters built once in the constructor. It picks the label string and background from the
 * record's type and loads the first designer image's thumbnail through Glide. setRecords swaps the
 * backing list and redraws every row.
 */
package melmevan.com.ezhairprovider.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.response.PunchResponseData;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PunchRecordAdapter extends RecyclerView.Adapter<PunchRecordAdapter.ViewHolder> {

  private List<PunchResponseData> records;
  private Context                 context;

  private SimpleDateFormat dateFormat;
  private SimpleDateFormat timeFormat;

  public PunchRecordAdapter(Context context, List<PunchResponseData> list) {
    this.context = context;
    this.records = list;
    // Both formatters are built once and reused for every row. The same datetime feeds both, so a
    // punch at 14:05:09 shows its day as yyyy-MM-dd in the date field and 14:05:09 in the time
    // field.
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
    this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.TAIWAN);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = (LayoutInflater) parent.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return new ViewHolder(inflater.inflate(R.layout.layout_list_item_punch_record, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    PunchResponseData data = records.get(position);
    holder.tvDate.setText(dateFormat.format(data.getDatetime()));
    holder.tvTime.setText(timeFormat.format(data.getDatetime()));

    // Status label text and background depend on the punch type
    String status = "";
    // A type outside 0 to 3 matches no case, so the label stays empty and 0 is passed as the
    // background resource, which setBackgroundResource takes as removing the background.
    int bgDrawable = 0;
    // Each case pairs a string resource id for the label text with a drawable resource id for its
    // background.
    switch (data.getType()) {
      case 0:
        status = context.getString(2131755611);
        bgDrawable = 2131231234;
        break;
      case 1:
        status = context.getString(2131755609);
        bgDrawable = 2131231233;
        break;
      case 2:
        status = context.getString(2131755610);
        bgDrawable = 2131231236;
        break;
      case 3:
        status = context.getString(2131755607);
        bgDrawable = 2131231235;
        break;
    }
    holder.tvStatus.setText(status);
    holder.tvStatus.setBackgroundResource(bgDrawable);
    // Only the first designer image is used, so getDesignerImageFiles must return a non-empty list
    // for every record. The ic_circle_add drawable shows until the thumbnail loads.
    Glide.with(context)
        .load(data.getDesignerImageFiles().get(0).getThumbPath())
        .placeholder(R.drawable.ic_circle_add)
        .into(holder.ivImage);
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  /**
   * The given list replaces the current one; neither list is changed.
   */
  public void setRecords(List<PunchResponseData> list) {
    this.records = list;
    notifyDataSetChanged();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_date)
    TextView  tvDate;
    @BindView(R.id.tv_item_time)
    TextView  tvTime;
    @BindView(R.id.iv_selector)
    ImageView ivImage;
    @BindView(R.id.label_status)
    TextView  tvStatus;

    ViewHolder(View view) {
      super(view);
      // ButterKnife fills the four fields once per holder, and binding then only updates their
      // content.
      ButterKnife.bind(this, view);
    }
  }

}
