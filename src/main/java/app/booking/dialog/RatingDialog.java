/*
 * A dialog with five star images that sends a 1-to-5 rating for a booking. Tapping a star stores
 * its zero-based index and redraws the stars up to it as filled. The done button shows progress
 * and sends 56 to the worker handler, which makes the blocking rating call and returns the
 * response as 312, or the RetrofitError as 153, to the main handler. On success 312 stores the
 * rating on the booking, notifies the caller's handler with 312 and closes the dialog.
 */
package app.booking.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.request.RatingRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class RatingDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Zero-based star index, so pressing done without tapping any star sends a rating of 1.
     */
    private int rating = 0;
    private Booking booking;
    private List<ImageView> starViews;
    private Handler handler;

    public RatingDialog setBooking(Booking booking) {
        this.booking = booking;
        return this;
    }

    public RatingDialog setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 56: {
                Message m = mainHandler.obtainMessage();
                final RatingRequest request = new RatingRequest();
                // Adding 1 turns the index into the 1..5 scale: tapping the third star gives index
                // 2, which is sent as 3.
                request.setTo_user_rating(rating + 1).loginDesignerId(dataManager.getLoginDesigner().getId()).modifiedName(dataManager.getLoginDesigner().getName());
                try {
                    BaseResponse response =
                            NetWorkDataProvider.getInstance().api.rating(booking.getId(), request);
                    m.what = 312;
                    m.obj = response;
                    mainHandler.sendMessage(m);
                } catch (RetrofitError e) {
                    m.what = 153;
                    m.obj = e;
                    mainHandler.sendMessage(m);
                }
                break;
            }
            case 312: {
                dismissProgress();
                BaseResponse response = (BaseResponse) msg.obj;
                // On failure progress is cleared but the dialog stays open for another try.
                if (response.isSuccess()) {
                    booking.setToUserRating(rating + 1);
                    handler.sendEmptyMessage(312);
                    dismiss();
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in onViewCreated. Example: rating 2 draws stars 0, 1
        // and 2 with the first image and stars 3 and 4 with the second.
        rating = (int) v.getTag();
        for (int i = 0; i < starViews.size(); i++) {
            ImageView view = starViews.get(i);
            if (i <= rating) {
                view.setImageResource(2131231132);
            } else {
                view.setImageResource(2131231130);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820815);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created here, before onViewCreated adds to it, and replaced whenever the
        // view is rebuilt, so stars from an old view are never kept.
        starViews = new ArrayList<>();
        return inflater.inflate(2131492976, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        starViews.add((ImageView) view.findViewById(R.id.star_1));
        starViews.add((ImageView) view.findViewById(R.id.star_2));
        starViews.add((ImageView) view.findViewById(R.id.star_3));
        starViews.add((ImageView) view.findViewById(R.id.star_4));
        starViews.add((ImageView) view.findViewById(R.id.star_5));

        // Each star's tag is its position 0..4, which onClick reads back as the rating.
        for (int i = 0; i < starViews.size(); i++) {
            final ImageView view1 = (ImageView) starViews.get(i);
            view1.setTag(i);
            view1.setOnClickListener(this);
        }
        view.findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultProgress();
                workerHandler.sendEmptyMessage(56);
            }
        });
    }

}
