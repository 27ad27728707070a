/*
 * Fetches the designer's bookings on an io thread and keeps those whose from_cvms value equals the
 * session's filter type. It shows them in a ListView through a BookingListAdapter. The view tree
 * is built in code: a FrameLayout holds the list and a centred no-bookings text, which shows only
 * when the filtered list is empty. The request limit comes from the designer's first advance
 * template, or is 2000 when there is none.
 */
package filter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapters.BookingListAdapter;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The designer's bookings from the one booking source (from_cvms) that FilterMenuFragment stored
 * as the session's filter type.
 */
public class BookingFilterFragment extends BaseFragment {

    private ListView listView;
    private TextView emptyText;

    public static BookingFilterFragment newInstance() {
        BookingFilterFragment fragment = new BookingFilterFragment();
        // An empty argument bundle; nothing is read from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** The bookings whose source is filterType, in their order. */
    public static List<Booking> bySource(List<Booking> bookings, int filterType) {
        List<Booking> matching = new ArrayList<>();
        if (bookings != null) {
            for (Booking booking : bookings) {
                // Null entries and a null input list are skipped, so the result is never null. For
                // example, sources [1, 2, 1] with filterType 1 keep the first and third bookings.
                if (booking != null && booking.getFromCvms() == filterType) {
                    matching.add(booking);
                }
            }
        }
        return matching;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        emptyText = new TextView(inflater.getContext());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.label_no_bookings);
        emptyText.setVisibility(View.GONE);
        root.addView(listView);
        // Added second and sized MATCH_PARENT, the text lies over the list and covers it when
        // visible.
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Designer designer = session.getDesigner();
        int limit = 2000;
        // Only the first template's apiLimit counts; a null or empty template list keeps the limit
        // at 2000.
        if (designer.getCvmsPermissionAdvanceTemplates() != null && !designer.getCvmsPermissionAdvanceTemplates().isEmpty()) {
            limit = designer.getCvmsPermissionAdvanceTemplates().get(0).getApiLimit();
        }
        final int apiLimit = limit;
        // The filter type is read once here, so a later change in the session does not reach this
        // list until the view is created again.
        final int filterType = session.getFilterType();
        showDefaultProgressDialog();
        // The API call runs inside fromCallable on Schedulers.io, and the result is handled on the
        // main thread. The Subscription is kept in the base class's field.
        subscription = Observable.fromCallable(() -> NetWorkDataProvider.getInstance().api
                        .getBookingDetail(designer.getId(), apiLimit, designer.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgressDialog();
                    List<Booking> bookings = response.isSuccess()
                            ? bySource(response.getData(), filterType) : new ArrayList<>();
                    listView.setAdapter(new BookingListAdapter(activity, bookings));
                    emptyText.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    dismissProgressDialog();
                    // Errors go to mainHandler as message 153, the same code the comment dialogs
                    // use.
                    android.os.Message msg = mainHandler.obtainMessage(153, throwable);
                    mainHandler.sendMessage(msg);
                });
    }
}
