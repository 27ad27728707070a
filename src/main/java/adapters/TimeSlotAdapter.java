/*
 * Lists a designer's time slots. Each row shows the slot name and an availability switch, with a
 * background colour that marks whether the slot's booking timeslot id is in the selected set. A
 * tap on the row and a tap on the switch both call the same SlotClickListener with the slot kept
 * as the view's tag. The adapter changes neither the slot nor the selection itself, so the caller
 * updates its data and asks for a redraw.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimeSlotAdapter extends BaseAdapter {
    private Context context;
    private List<DesignerTimeSlot> slots;
    private List<Booking> bookings;
    private SlotClickListener slotClickListener;
    /**
     * Starts empty, and setSelectedIds never leaves it null, so the lookup in getView is always
     * safe to call.
     */
    private Set<Integer> selectedIds = new HashSet<>();

    public interface SlotClickListener{
        void onSlotClick(DesignerTimeSlot slot);
    }

    public TimeSlotAdapter(Context context, List<DesignerTimeSlot> slots,
                           List<Booking> bookings, SlotClickListener slotClickListener){
        this.context = context;
        this.bookings = bookings;
        this.slots = slots;
        this.slotClickListener = slotClickListener;
    }

    /**
     * null becomes an empty set. A non-null set is kept by reference, so later changes the caller
     * makes to it show on the next redraw.
     */
    public void setSelectedIds(Set<Integer> selectedIds) {
        if(selectedIds==null){
            this.selectedIds = new HashSet<>();
        }else{
            this.selectedIds = selectedIds;
        }
    }

    @Override
    public int getCount() {
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_list_time_slot, parent, false);
        View slot = view.findViewById(R.id.slot);
        TextView timeSlot = view.findViewById(R.id.timeSlot);
        SwitchCompat available = view.findViewById(R.id.available);

        DesignerTimeSlot designerTimeSlot = slots.get(position);

        // The switch shows the inverse of status: a slot with status true is drawn with the switch
        // off.
        available.setChecked(!designerTimeSlot.isStatus());
        timeSlot.setText(designerTimeSlot.getBookingTimeslot().getName());

        // Orange marks a selected slot and yellow an unselected one; both branches set a colour.
        if(selectedIds.contains(designerTimeSlot.getBookingTimeslotId())){
            slot.setBackgroundColor(ContextCompat.getColor(context, R.color.orange));
        }else{
            slot.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
        }

        // The click handler reads the slot back from this tag instead of capturing the position.
        view.setTag(designerTimeSlot);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slotClickListener.onSlotClick((DesignerTimeSlot) v.getTag());
            }
        });

        available.setTag(designerTimeSlot);
        // A click flips the switch's own checked state before this runs; the slot's status does
        // not change until the caller updates it and the list is redrawn.
        available.setOnClickListener((clickView) -> {
            slotClickListener.onSlotClick((DesignerTimeSlot) clickView.getTag());
        });

        return view;
    }
}
