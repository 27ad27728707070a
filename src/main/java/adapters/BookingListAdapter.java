/*
 * Fills a ListView with one row per booking, showing store, customer, formatted start time, joined
 * service names, style, extra request, duration and a location-type icon. getView inflates the row
 * layout only when no recycled view is given, and caches its child views in a BookingViewHolder
 * stored as the view's tag. It then rebinds every field from the booking at that position. The
 * bookings list is kept by reference, not copied.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Booking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private List<Booking> bookings;

    public BookingListAdapter(Context context, List<Booking> bookings) {
        this.context = context;
        this.bookings = bookings;
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so getItem gives callers no booking; rows read the list directly in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookingViewHolder holder;
        // Only a freshly inflated view needs its children looked up; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booking_list, parent, false);
            holder = new BookingViewHolder();
            holder.storeName = convertView.findViewById(R.id.textView_storeName);
            holder.userName = convertView.findViewById(R.id.textView_userName);
            holder.startTime = convertView.findViewById(R.id.textView_startTime);
            holder.services = convertView.findViewById(R.id.textView_services);
            holder.styleName = convertView.findViewById(R.id.textView_styleName);
            holder.otherRequest = convertView.findViewById(R.id.textView_otherRequest);
            holder.elapsedText = convertView.findViewById(R.id.textView_elapsed);
            holder.icon = convertView.findViewById(R.id.imageView_icon);
            convertView.setTag(holder);
        } else {
            holder = (BookingViewHolder) convertView.getTag();
        }


        Booking booking = bookings.get(position);
        // A booking with no store shows the undecided word instead of a store name.
        holder.storeName.setText(booking.getStore() == null ? context.getString(R.string.word_undecided) : booking.getStore().getName());
        holder.userName.setText(booking.getUserName());

        try {
            // Expects "yyyy-MM-dd'T'HH:mm:ss" and shows "yyyy/MM/dd HH:mm". On a null or
            // unparsable time, the field is left empty.
            holder.startTime.setText("");
            if (booking.getStartTime() != null) {
                Calendar startTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
                startTime.setTime(sdf.parse(booking.getStartTime()));

                SimpleDateFormat dialogSDF = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
                holder.startTime.setText(dialogSDF.format(startTime.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String svcName;
        StringBuilder buffer = new StringBuilder();
        // For services Cut and Wash this builds "Cut+Wash+", and the trailing plus is trimmed
        // below.
        for (Booking.BookingServices service : booking.getDesignerBookingServices()) {
            buffer.append(service.getName());
            buffer.append("+");
        }

        // The size check keeps delete from getting a negative start on an empty list; with no
        // services the buffer stays empty and the undecided word is shown.
        if (booking.getDesignerBookingServices().size() > 0) {
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        svcName = TextUtils.isEmpty(buffer.toString()) ? context.getString(R.string.word_undecided) : buffer.toString();
        holder.services.setText(svcName);

        // getBookingStyle must not be null; an empty style name shows the undecided word.
        String styleName = TextUtils.isEmpty(booking.getBookingStyle().getName()) ? context.getString(R.string.word_undecided) : booking.getBookingStyle().getName();
        holder.styleName.setText(styleName);

        String otherRequest = TextUtils.isEmpty(booking.getOtherRequest()) ? context.getString(R.string.word_undecided) : booking.getOtherRequest();
        holder.otherRequest.setText(otherRequest);

        // Under an hour shows whole minutes, e.g. 45 gives "45min"; otherwise hours to one
        // decimal, e.g. 90 / 60f = 1.5 gives "1.5hr".
        if (booking.getElapsedTime() < 60) {
            holder.elapsedText.setText(String.format("%d%s", booking.getElapsedTime(), "min"));
        } else {
            float elapsedInHours = booking.getElapsedTime() / 60f;
            holder.elapsedText.setText(String.format("%.1f%s", elapsedInHours, "hr"));
        }

        ImageView icon = convertView.findViewById(R.id.imageView_icon);
        // Cleared first so a recycled row does not keep the previous booking's icon. The checks
        // below are separate ifs, not else-ifs, so when several flags are true the last match
        // wins: store over on-call over at-location.
        icon.setImageResource(android.R.color.transparent);
        if (booking.isAtLocation()) {
            icon.setImageResource(R.drawable.ic_launcher);
        } if (booking.isOnCall()) {
            icon.setImageResource(R.drawable.ic_call);
        } if (booking.isAtStore()) {
            icon.setImageResource(R.drawable.ic_set_booking);
        }

        // Even positions get white and odd positions light grey, giving striped rows; the color is
        // set every time because a recycled view keeps its old one.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class BookingViewHolder {
        TextView storeName, userName, startTime, services, styleName, otherRequest;
        TextView elapsedText;
        ImageView icon;
    }
}
