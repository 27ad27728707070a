/*
 * Shows GlobalArea entries in a RecyclerView as one text row each and reports the tapped entry's
 * wording to a registered listener. onCreateViewHolder inflates the area row layout, and VH binds
 * its TextView through ButterKnife. onBindViewHolder reads the entry at the position and passes
 * its wording to VH.bind, which sets the text and a click handler. setAreas replaces the contents
 * of the held list in place and redraws every row.
 */
package melmevan.com.ezhairprovider.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.GlobalArea;

import java.util.ArrayList;

public class GlobalAreaAdapter extends RecyclerView.Adapter<GlobalAreaAdapter.VH> {

  ArrayList<GlobalArea> areas;
  OnAreaClickListener   listener;

  public GlobalAreaAdapter(ArrayList<GlobalArea> areas) {
    this.areas = areas;
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    GlobalArea area = areas.get(position);
    holder.bind(area.getWording());
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.layout_list_item_area, parent, false);
    VH vh = new VH(view);
    return vh;
  }

  public void setAreas(ArrayList<GlobalArea> areas) {
    // The list given to the constructor is emptied and refilled, not replaced, so a caller holding
    // that list sees the new entries. If the argument is that same list, clear empties it before
    // addAll copies from it, and the adapter ends up empty.
    this.areas.clear();
    this.areas.addAll(areas);
    notifyDataSetChanged();
  }

  public void setOnAreaClickListener(OnAreaClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return areas.size();
  }

  public class VH extends RecyclerView.ViewHolder {

    @BindView(R.id.textView1)
    TextView tv;

    public VH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(String area) {
      tv.setText(area);
      // A fresh click handler replaces the old one on each bind, so a recycled row reports the
      // wording it was last bound to.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // listener is read when the row is tapped, so a listener set after binding still
          // applies. It is not null-checked, so setOnAreaClickListener must be called before any
          // row is tapped.
          listener.onAreaSelected(area);
        }
      });
    }
  }

  public interface OnAreaClickListener {
    void onAreaSelected(String area);
  }
}
