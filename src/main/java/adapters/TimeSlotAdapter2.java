/*
 * Renders a day's time slots in a RecyclerView, each slot showing its time, an enable or disable
 * status icon and the bookings that fall into it. The constructor copies the given slots, then
 * appends a synthetic slot for each booking whose slot id is not among them, so every booking has
 * a slot to appear in. Binding walks the shared bookings list for each slot, skips statuses 4 and
 * 5, and inflates one booking card per match with status, avatar, services, duration, payment fee,
 * source icon and markers. Empty slots accept header taps, and status icons and booking cards
 * report taps to listeners set through the setters.
 */
package adapters;

import util.SessionManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter2 extends RecyclerView.Adapter<TimeSlotAdapter2.TimeSlotViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<DesignerTimeSlot> timeSlots = new ArrayList<>();
    private List<Booking> bookings;
    private TimeSlotClickListener timeSlotListener;
    private BookingClickListener bookingListener;
    private SlotSelectListener slotSelectListener;
    private boolean showToggle;

    public TimeSlotAdapter2(Context ctx, List<DesignerTimeSlot> timeSlots, List<Booking> bookings) {
        this.context = ctx;
        // The slot list is the adapter's own, so synthetic slots added below do not touch the
        // caller's list; bookings is kept by reference and read again on every bind.
        this.timeSlots.addAll(timeSlots);
        this.bookings = bookings;

        buildSlotsFromBookings();

        // The toggle icon shows only if the session designer's first advance template allows
        // enable and disable; otherwise showToggle keeps its default of false.
        SessionManager mySession = SessionManager.getInstance();
        if (mySession != null){
            Designer designer = mySession.getDesigner();
            if(designer != null && designer.getCvmsPermissionAdvanceTemplates() != null && designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
                showToggle = designer.getCvmsPermissionAdvanceTemplates().get(0).getAllowDisplayEnableDisable();
            }
        }

    }

    // adds a full-booked slot for every booking whose time slot is not in the list
    private void buildSlotsFromBookings(){
        boolean found;
        for(Booking booking : bookings){
            found = false;
            for (DesignerTimeSlot timeSlot : timeSlots){
                // Matching is by slot id alone, and the first hit ends the search.
                if (timeSlot.getBookingTimeslotId() == booking.getBookingTimeSlotId()){
                    found = true;
                    break;
                }
            }

            if (!found){
                // The synthetic slot is marked enabled and not a holiday, gets status id 2 with a
                // fixed name, and copies its timestamps, slot, designer, store and working date
                // from the booking.
                DesignerTimeSlot timeSlot = new DesignerTimeSlot();
                timeSlot.setHoliday(false);
                timeSlot.setStatus(true);
                timeSlot.setCreated(booking.getCreated());
                timeSlot.setModified(booking.getModified());
                timeSlot.setBookingTimeslot(booking.getBookingTimeSlot());
                timeSlot.setDesignerId(booking.getDesignerId());
                DesignerTimeSlot.TimeSlotStatus timeSlotStatus = new DesignerTimeSlot.TimeSlotStatus();
                timeSlotStatus.setName("額滿");
                timeSlotStatus.setTimeSlotStatusId(2);
                timeSlot.setTimeSlotStatus(timeSlotStatus);
                timeSlot.setBookingTimeslotId(booking.getBookingTimeSlotId());
                // Without a store, the slot's store id is left unset.
                if(booking.getStore() != null) {
                    timeSlot.setStore_id(booking.getStore().getId());
                }
                timeSlot.setWorkingDate(booking.getWorkingDate());
                // Appended at the end, so synthetic slots come after the given ones.
                timeSlots.add(timeSlot);
            }
        }
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved in a field because createBookingView and createServiceRow reuse it; both run only
        // during binding, by which time a holder has been created.
        inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_day_time_slot, parent, false);
        return new TimeSlotViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int position) {
        final DesignerTimeSlot timeSlot = timeSlots.get(position);
        if (timeSlot.isStatus()){
            holder.statusIcon.setImageResource(R.drawable.ic_time_slot_enable);
        }else{
            holder.statusIcon.setImageResource(R.drawable.ic_time_slot_disable);
        }

        holder.timeText.setText(timeSlot.getBookingTimeslot().getName());

        // The handler reads timeSlotListener at tap time, so it must be set before the icon is
        // tapped.
        holder.statusIcon.setOnClickListener(v -> timeSlotListener.onTimeSlotClick(timeSlot));


        // idx counts the bookings shown in this slot, so the second, fourth and later
        // even-numbered cards get highlight true.
        int idx = 0;
        boolean hasBooking = false;
        // Cleared because a recycled holder still holds the previous slot's booking cards.
        holder.bookingContainer.removeAllViews();

        for (Booking booking : bookings) {
            // bookings with status 4 or 5 are not shown
            if (booking.getStatus() == 4) continue;
            if (booking.getStatus() == 5) continue;
            if (booking.getBookingTimeSlotId() == timeSlot.getBookingTimeslotId()) {
                hasBooking = true;
                holder.bookingContainer.addView(createBookingView(booking, idx % 2 != 0));
                idx += 1;
            }
        }

        // Only a slot with no shown booking reacts to header taps, reporting the slot to
        // slotSelectListener if one is set. Otherwise the handler is cleared so a recycled holder
        // does not keep a previous slot's handler.
        if (!hasBooking){
            holder.headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slotSelectListener != null){
                        slotSelectListener.onSlotSelected(timeSlot);
                    }
                }
            });
        } else {
            holder.headerContainer.setOnClickListener(null);
        }

        // INVISIBLE, not GONE, so the icon keeps its space in the layout.
        if(showToggle){
            holder.statusIcon.setVisibility(View.VISIBLE);
        }else{
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds one booking card. The throwaway LinearLayout parent supplies layout params without
     * attaching the view, and the caller adds the card to the slot.
     */
    private View createBookingView(Booking booking, boolean highlight) {
        View view = inflater.inflate(R.layout.item_book_info_in_time_slot, new LinearLayout(context), false);

        LinearLayout bookingServicesContainer = view.findViewById(R.id.bookingServicesContainer);
        bookingServicesContainer.removeAllViews();

        TextView statusTextView = view.findViewById(R.id.statusTextView);
        if (booking.getBookingStatus() != null) {
            // Status ids index straight into the booking_status array, so each id must be a valid
            // index. Ids 3 and 1 get their own backgrounds, and every other id shares the at-store
            // one.
            String[] bookingStatuses = context.getResources().getStringArray(R.array.booking_status);
            statusTextView.setText(bookingStatuses[booking.getBookingStatus().getId()]);

            if (booking.getBookingStatus().getId() == 3) {
                statusTextView.setBackgroundResource(R.drawable.bg_booking_status_scheduled);
            } else if (booking.getBookingStatus().getId() == 1) {
                statusTextView.setBackgroundResource(R.drawable.bg_booking_status_booking);
            } else {
                statusTextView.setBackgroundResource(R.drawable.bg_booking_status_at_store);
            }
        } else {
            statusTextView.setText("");
        }


        // The avatar is loaded only when the user has at least one image, and Glide shows the
        // default user picture until the first thumbnail arrives; otherwise the layout's own
        // avatar stays.
        if ((booking.getUser()!=null) && (booking.getUser().getUserImageFilesList()!=null) && (booking.getUser().getUserImageFilesList().size() > 0)) {
            CircleImageView userAvatarImageView = view.findViewById(R.id.userAvatarImageView);
            com.bumptech.glide.Glide.with(context)
                    .load(booking.getUser().getUserImageFilesList().get(0).getThumbPath())
                    .placeholder(R.drawable.user_default)
                    .into(userAvatarImageView);
        }

        View newOldSpot = view.findViewById(R.id.newOldSpot);
        if(booking.isDbNewOld()){
            newOldSpot.setVisibility(View.VISIBLE);
        }else{
            newOldSpot.setVisibility(View.GONE);
        }

        TextView storeNameTextView = view.findViewById(R.id.storeName);
        // With no store, the literal text "null" is shown.
        storeNameTextView.setText(booking.getStore() == null ? "null" : booking.getStore().getName());


        TextView customerNameTextView = view.findViewById(R.id.customerNameTextView);
        // A user named Name with property P reads "Name : P"; without a property it is just the
        // name.
        customerNameTextView.setText(booking.getUserName() + (booking.getProperty() != null ? " : " + booking.getProperty().getName() : ""));

        TextView serviceNameTextView = view.findViewById(R.id.serviceNameTextView);
        // The buffer starts with the select_services text, which is stripped again below. Services
        // with a property name or car license get their own key-value rows and stay out of the
        // joined text.
        StringBuilder serviceBuffer = new StringBuilder(view.getResources().getString(R.string.select_services));
        for (Booking.BookingServices service : booking.getDesignerBookingServices()) {
            boolean hasGroups = false;
            if (service.getProperty() != null && service.getProperty().getName()!=null && !service.getProperty().getName().isEmpty()) {
                hasGroups = true;
                View bookingGroupServices = createServiceRow(service.getProperty().getName(), service.getItemName(), bookingServicesContainer);
                bookingServicesContainer.addView(bookingGroupServices);
            } else if (service.getCarBeauty() != null && service.getCarBeauty().getLicense() != null && !service.getCarBeauty().getLicense().isEmpty()) {
                hasGroups = true;
                View bookingGroupServices = createServiceRow(service.getCarBeauty().getLicense(), service.getItemName(), bookingServicesContainer);
                bookingServicesContainer.addView(bookingGroupServices);
            }

            if (!hasGroups) {
                serviceBuffer.append(service.getItemName());
                serviceBuffer.append("+");
            }

        }

        //remove last + sign
        if (!booking.getDesignerBookingServices().isEmpty()) {
            serviceBuffer.delete(serviceBuffer.length() - 1, serviceBuffer.length());
            serviceBuffer.delete(0, view.getResources().getString(R.string.select_services).length());
        }

        // Style id 3 puts the masculinity haircut label and a space ahead of the services.
        if (booking.getBookingStyleId() == 3) {
            String masculinity = context.getString(R.string.bookingStyleMasculinityHaircut);
            serviceBuffer.insert(0, masculinity + " ");
        }
        // The services line is hidden when nothing is left to show.
        if (serviceBuffer.toString().isEmpty()) {
            serviceNameTextView.setVisibility(View.GONE);
        } else {
            serviceNameTextView.setText(serviceBuffer.toString());
            serviceNameTextView.setVisibility(View.VISIBLE);
        }

        TextView elapsedTextView = view.findViewById(R.id.textView_bookingElapsed);
        // Under 60 shows whole minutes, e.g. "45min"; otherwise hours to one decimal, e.g. 150 /
        // 60f gives "2.5hr".
        if (booking.getElapsedTime() < 60) {
            elapsedTextView.setText(String.format("%d%s", booking.getElapsedTime(), "min"));
        } else {
            float elapsedInHours = booking.getElapsedTime() / 60f;
            elapsedTextView.setText(String.format("%.1f%s", elapsedInHours, "hr"));
        }

        // The fee row appears only when the first payment uses paymethod 7, and it shows that
        // payment's fee; getPayments must not be null.
        if(booking.getPayments().size() >0 && booking.getPayments().get(0).getPaymethod()== 7){
            View priceFeeView = view.findViewById(R.id.priceFeeView);
            priceFeeView.setVisibility(View.VISIBLE);

            TextView walletPrice = view.findViewById(R.id.walletPrice);
            walletPrice.setText(""+ booking.getPayments().get(0).getFee());

        }else{
            View priceFeeView = view.findViewById(R.id.priceFeeView);
            priceFeeView.setVisibility(View.GONE);
        }

        TextView personCountTextView = view.findViewById(R.id.textView_personCount);
        // For 3 people and person word W, this reads " (3W)".
        personCountTextView.setText(String.format(" (%s)", booking.getPeople() + context.getString(R.string.person)));

        // icon of the booking source
        ImageView sourceImageView = view.findViewById(R.id.sourceImageView);
        // Zero means no icon was chosen: an unmapped source code hides the image, and a mapped one
        // sets and shows it. Some codes share an icon, such as 0 and 20.
        int sourceDrawable = 0;
        switch (booking.getFromCvms()){
            case 0:
            case 20:
                sourceDrawable = R.drawable.icon_melmevan;
                break;
            case 2:
                sourceDrawable = R.drawable.icon_fb;
                break;
            case 4:
                sourceDrawable = R.drawable.icon_ig;
                break;
            case 5:
                sourceDrawable = R.drawable.icon_line;
                break;
            case 6:
                sourceDrawable = R.drawable.icon_yt;
                break;
            case 7:
                sourceDrawable = R.drawable.icon_twitter;
                break;
            case 8:
                sourceDrawable = R.drawable.icon_www;
                break;
            case 9:
                sourceDrawable = R.drawable.icon_card;
                break;
            case 11:
                sourceDrawable = R.drawable.icon_dec;
                break;
            case 12:
                sourceDrawable = R.drawable.icon_fugle;
                break;
            case 15:
            case 22:
                sourceDrawable = R.drawable.icon_pchome;
                break;
            case 16:
            case 17:
                sourceDrawable = R.drawable.icon_gift;
                break;
            case 23:
                sourceDrawable = R.drawable.icon_lumitouch;
                break;
            case 24:
                sourceDrawable = R.drawable.icon_vastking;
                break;
            default:
                sourceImageView.setVisibility(View.GONE);
                break;
        }
        if (sourceDrawable != 0) {
            sourceImageView.setImageResource(sourceDrawable);
            sourceImageView.setVisibility(View.VISIBLE);
        }

        View special = view.findViewById(R.id.specialSpot);
        // The special marker hides when isSpecify is true and shows otherwise.
        if(booking.isSpecify()){
            special.setVisibility(View.GONE);
        }else{
            special.setVisibility(View.VISIBLE);
        }

        View remark = view.findViewById(R.id.remarkSpot);
        // The remark marker shows when either the other request or the after-service comment has
        // text.
        if((TextUtils.isEmpty(booking.getOtherRequest())) && TextUtils.isEmpty(booking.getAfterservcieComment())){
            remark.setVisibility(View.GONE);
        }else{
            remark.setVisibility(View.VISIBLE);
        }

        // bookingListener is read at tap time, so it must be set before a card is tapped.
        view.setOnClickListener(v -> bookingListener.onBookingClick(booking));
        return view;
    }

    /**
     * Builds one unattached key-value row that the caller adds; key K and service S read "K : "
     * and "S".
     */
    private View createServiceRow(String groupKey, String serviceName, LinearLayout parent) {
        View view = inflater.inflate(R.layout.item_group_services, parent, false);
        TextView groupKeyTextView = view.findViewById(R.id.groupKeyTextView);
        TextView groupValueTextView = view.findViewById(R.id.groupValueTextView);
        groupKeyTextView.setText(groupKey + " : ");
        groupValueTextView.setText(serviceName);
        return view;
    }

    /**
     * These setters can be called after binding, since every tap handler reads its listener field
     * only when tapped.
     */
    public void setBookingClickListener(BookingClickListener listener) {
        bookingListener = listener;
    }

    public void setTimeSlotClickListener(TimeSlotClickListener listener) {
        timeSlotListener = listener;
    }

    public void setSlotSelectListener(SlotSelectListener slotSelectListener) {
        this.slotSelectListener = slotSelectListener;
    }

    /**
     * Holds one slot's header, time label, status icon and the container that receives its booking
     * cards.
     */
    public class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bookingContainer, headerContainer;
        TextView timeText;
        ImageView statusIcon;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            bookingContainer = itemView.findViewById(R.id.itemContainer);
            headerContainer = itemView.findViewById(R.id.headerContainer);
            timeText = itemView.findViewById(R.id.timeText);
            statusIcon = itemView.findViewById(R.id.statusIcon);
        }
    }

    public interface TimeSlotClickListener {
        void onTimeSlotClick(DesignerTimeSlot timeSlot);
    }

    public interface BookingClickListener {
        void onBookingClick(Booking booking);
    }

    public interface SlotSelectListener {
        void onSlotSelected(DesignerTimeSlot timeSlot);
    }
}
