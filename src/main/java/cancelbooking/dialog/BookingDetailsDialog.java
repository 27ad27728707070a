/*
 * Dialog that shows one booking's joined service names, total price and duration, a payment line,
 * and its first image. create places the booking in the arguments, onCreate turns it back into a
 * Booking before any view exists, and onViewCreated fills the layout from the booking's service
 * list. The rating text and the location and reschedule buttons are hidden. The image is sized
 * from the screen metrics.
 */
package cancelbooking.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.balysv.materialmenu.MaterialMenuView;
import com.balysv.materialmenu.MaterialMenuDrawable;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.DesignerImageFile;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class BookingDetailsDialog extends BaseDialogFragment {

    /**
     * The framework recreates fragments through this no-argument constructor, so data must travel
     * through create.
     */
    public BookingDetailsDialog() {
    }

    /**
     * Set only in onCreate and only when arguments exist; onViewCreated needs it, so the dialog
     * has to be built with create.
     */
    private Booking booking;

    /**
     * The booking travels as JSON text in the arguments so it can be restored when the fragment is
     * recreated (its nested parts are not Serializable).
     */
    public static BookingDetailsDialog create(Booking booking) {
        Bundle args = new Bundle();
        args.putString("booking", new Gson().toJson(booking));
        BookingDetailsDialog ysf = new BookingDetailsDialog();
        ysf.setArguments(args);
        return ysf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820825);
        if (getArguments() != null) {
            booking = new Gson().fromJson(getArguments().getString("booking"), Booking.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131492952, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView mMvClose = view.findViewById(R.id.mmv_close);
        mMvClose.setState(MaterialMenuDrawable.IconState.ARROW);
        mMvClose.setOnClickListener(view1 -> dismiss());
        TextView mTvRating = view.findViewById(R.id.tv_rating);
        mTvRating.setVisibility(View.GONE);
        ImageView mIvImage = view.findViewById(R.id.iv_image);
        ImageView mIvStandard = view.findViewById(R.id.iv_standard);
        TextView mTvServices = view.findViewById(R.id.tv_services);
        TextView mTvPrice = view.findViewById(R.id.tv_price);
        TextView mTvDuration = view.findViewById(R.id.tv_duration);
        TextView mTvDescription = view.findViewById(R.id.tv_description);
        TextView mTvReservedOnDate = view.findViewById(R.id.tv_reserved_date);
        TextView payment = view.findViewById(R.id.tv_reserved_payment);
        LinearLayout ll = view.findViewById(R.id.btn_location_layout);
        ll.setVisibility(View.GONE);
        LinearLayout rescheduleLayout = view.findViewById(R.id.btn_reschedule_layout);
        rescheduleLayout.setVisibility(View.GONE);
        String serviceNames = "";
        String serviceDesTex = "";
        int price = 0;
        int duration = 0;
        // Names are joined with '+' and descriptions with a space, each leaving a trailing
        // separator; prices and elapsed times are summed.
        for (Booking.BookingServices bookingServices : booking.getDesignerBookingServices()) {
            serviceNames += bookingServices.getName() + "+";
            serviceDesTex += bookingServices.getDescription() + " ";
            price += bookingServices.getPrice();
            duration += bookingServices.getElapsedTime();
        }
        // The trailing separator is removed only when there was at least one service, so names A
        // and B go from "A+B+" to "A+B".
        if (booking.getDesignerBookingServices().size() > 0) {
            serviceNames = serviceNames.substring(0, serviceNames.length() - 1);
            serviceDesTex = serviceDesTex.substring(0, serviceDesTex.length() - 1);
        }
        // For style id 3, a resource string followed by '-' is put in front of the names.
        if (booking.getBookingStyleId() == 3) {
            String plus = getActivity().getString(2131755116) + "-";
            serviceNames = plus + serviceNames;
        }
        mTvServices.setText(serviceNames);
        mTvPrice.setText(String.format(getString(2131755135), price));
        mTvDuration.setText(String.format(getString(2131755132), duration));
        // The payment line is always "0" followed by a resource string.
        payment.setText("0" + getString(2131755126));
        /* Size the image from the screen metrics */
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int padding = getResources().getDimensionPixelSize(2131165973);
        // The image spans the full screen width and half the screen height minus a padding
        // dimension; a 2000-pixel-tall screen with 40 pixels of padding gives 960.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, (dm.heightPixels / 2) - padding);
        mIvImage.setLayoutParams(lp);
        // Only the first image file is loaded, by its path; with none, the view keeps its size and
        // stays empty.
        if (booking.getDesignerImageFiles().size() > 0)
            Glide.with(activity).load(((DesignerImageFile) booking.getDesignerImageFiles().get(0)).getPath()).into(mIvImage);
    }


}
