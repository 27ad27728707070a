/*
 * Shows one day of a designer's schedule. It fetches time slots and bookings for the fragment's
 * date in parallel, then merges them into a RecyclerView through TimeSlotAdapter2 once both
 * answers are in. Clicks on slots and bookings open confirm dialogs or bottom-sheet menus, gated
 * by the first permission template of the session designer. Those menus start status changes,
 * booking and checkout dialogs, or web views, and each path reloads the day through loadBookings
 * when it finishes. Synchronous slot updates go through workerHandler, and errors are posted to
 * mainHandler as HANDLER_SHOW_ERROR.
 */
package melmevan.com.ezhairprovider.fragments;

import logging.AppLogger;

import adapters.TimeSlotAdapter2;

import cancelbooking.dialog.CancelBookingProcess;
import cancelbooking.dialog.CompleteListener;
import cancelbooking.dialog.ProgressDialogListener;
import cancelbooking.dialog.SimpleCallback;

import app.booking.dialog.AddDesignerBookingDialog;
import app.ui.widget.DebounceClickListener;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.AddCheckoutWebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.EditCheckoutWebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.MessageDetailDialogFragment;
import melmevan.com.ezhairprovider.dialogs.QuickManageFriendDialogFragment;
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingTimeDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.request.ChangeBookingStatusRequest;
import melmevan.com.ezhairprovider.request.PushDoneMessagesRequest;
import melmevan.com.ezhairprovider.request.PutDesignerCalendarRequest;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetDesignerTimeSlotResponse;
import melmevan.com.ezhairprovider.response.PushDoneMessagesResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import util.AppEventBus;
import util.SessionManager;

/**
 * Acts as the adapter's listener for three kinds of event: a plain slot click toggles
 * availability, a booking click opens the booking menu, and a slot select opens the add or
 * checkout menu.
 */
public class BookingCalendarFragment extends BaseFragment implements
        TimeSlotAdapter2.TimeSlotClickListener, TimeSlotAdapter2.BookingClickListener,
        TimeSlotAdapter2.SlotSelectListener {

    /**
     * Message codes shared by workerHandler and mainHandler; handleMessage switches on them, and
     * any code without a case here is passed to super.handleMessage.
     */
    private static final int HANDLER_SHOW_ERROR = 153;
    private static final int HANDLER_CHANGE_TIMESLOT_STATUS = 1571;
    private static final int HANDLER_CHANGE_TIMESLOT_STATUS_SUCCESS = 5667;
    /**
     * Broadcast after a booking or checkout dialog finishes, so that other receivers can reload
     * their calendar data as well as this fragment.
     */
    private static final String ACTION_RELOAD_CALENDAR_DATA = "RELOAD_CALENDAR_DATA";

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private FloatingActionButton addButton;
    private TextView emptyText;
    private TimeSlotAdapter2 timeSlotAdapter;

    /**
     * The day this fragment shows. It is read from the arguments in onCreate and formatted with df
     * for every API call, cache key and dialog.
     */
    private Calendar calendar;
    private SimpleDateFormat df;

    TextView settingButton;

    /**
     * Hold the latest responses. The add dialogs read timeSlotResponse.getData() directly, so they
     * see whatever the last load returned.
     */
    private GetDesignerTimeSlotResponse timeSlotResponse;
    private GetBookingResponse bookingResponse;
    /**
     * Reset together in loadBookings. The Received flags are set on success or failure, while the
     * Success flags are set only when the response reports success.
     */
    boolean timeSlotSuccess = false;
    boolean bookingSuccess = false;
    boolean timeSlotReceived = false;
    boolean bookingReceived = false;

    /**
     * Refreshed from the session's first permission template on each booking click or slot select.
     * Because they are fields, a designer with no templates keeps the previous value.
     */
    boolean allowSaveFriends = false;
    boolean allowAddBooking = false;
    boolean checkoutActive = false;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * The only shown way to supply the date. The Calendar is stored as a Serializable under
     * "date_key", and onCreate reads it back under the same key.
     */
    public static BookingCalendarFragment newInstance(Calendar calendar) {
        BookingCalendarFragment fragment = new BookingCalendarFragment();
        Bundle args = new Bundle();
        args.putSerializable("date_key", calendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            calendar = (Calendar) getArguments().getSerializable("date_key");
        }
        // Day-level pattern used as the key for both API calls, the response cache and the working
        // date passed to the booking dialogs.
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onViewCreated, so the views that
        // loadBookings touches already exist.
        loadBookings();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading_indicator);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Refresh Setting
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppLogger.info("onRefresh");
                loadBookings();
                // The spinner is stopped right away; during the reload, loadBookings shows its own
                // progress bar instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Add Divider to RecyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.shape_line_time_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        addButton = (FloatingActionButton) view.findViewById(R.id.btnAdd);
        // Stays disabled until refreshViewsIfReady sees both requests answered, so a tap cannot
        // reach timeSlotResponse before the first load.
        addButton.setEnabled(false);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field, and the permission is read again on each tap. It
                // stays false when there is no session, no designer or an empty template list.
                boolean allowAddBooking = false;
                SessionManager sessionManager = SessionManager.getInstance();
                if (sessionManager != null) {
                    Designer designer = sessionManager.getDesigner();
                    if (designer != null) {
                        List<CvmsPermissionAdvanceTemplate> cvmsPermissionAdvanceTemplates
                                = designer.getCvmsPermissionAdvanceTemplates();
                        if (cvmsPermissionAdvanceTemplates != null && cvmsPermissionAdvanceTemplates.size() > 0) {
                            CvmsPermissionAdvanceTemplate cvmsPermissionAdvanceTemplate
                                    = cvmsPermissionAdvanceTemplates.get(0);
                            allowAddBooking = cvmsPermissionAdvanceTemplate.getAllowAppAddBooking();
                        }
                    }
                }
                if (allowAddBooking) {
                    // Opens the add dialog with every slot of the day and no preselected slot. On
                    // completion it reloads this view and broadcasts so other screens reload.
                    new AddDesignerBookingDialog()
                            .setWorkingDate(df.format(calendar.getTime()))
                            .setTimeSlots(timeSlotResponse.getData())
                            .setCallback(() -> {
                                loadBookings();
                                activity.sendBroadcast(new Intent(ACTION_RELOAD_CALENDAR_DATA));
                            })
                            .show(getFragmentManager(), "AddCustomerDialogFragment");
                } else {
                    showMessageDialog("您目前沒有權限新增預約");
                }
            }
        });
        emptyText = (TextView) view.findViewById(R.id.empty_view);
        settingButton = (TextView) view.findViewById(R.id.tvSetting);
        // A debounced listener, so quick repeated taps do not stack several settings dialogs; a
        // completed setting reloads the day.
        settingButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new SettingTimeDialogFragment()
                        .setCompleteListener(completedView -> loadBookings())
                        .show(getFragmentManager(), "SettingCalendarDialogFragment");
            }
        });
    }

    /**
     * Starts the booking and time-slot requests in parallel. refreshViewsIfReady is called from
     * each callback and only acts once both results are in.
     */
    private void loadBookings() {
        // Hides the list and shows the spinner until both callbacks have run, then clears all four
        // flags so results from an earlier load cannot satisfy the readiness check.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        timeSlotSuccess = false;
        bookingSuccess = false;
        timeSlotReceived = false;
        bookingReceived = false;

        workerHandler.sendEmptyMessage(784);

        // The same date string is captured by both callbacks and used as the cache key, so results
        // are stored under the day that was requested.
        final String date = df.format(calendar.getTime());
        int designerId = session.getDesigner().getId();
        int sessionDesignerId = session.getDesigner().getId();


        // GetBooking API
        NetWorkDataProvider.getInstance().api.getBookingAsync(date, designerId, sessionDesignerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetBookingResponse>() {
                    @Override
                    public void call(GetBookingResponse response) {
                        // Both subscriptions observe on the main thread, so the flags and
                        // responses are only written there and the two callbacks never run at the
                        // same time.
                        bookingReceived = true;
                        bookingResponse = response;
                        if (bookingResponse.isSuccess()) {
                            bookingSuccess = true;
                            // Only successful responses are cached; a failed one is kept in
                            // bookingResponse but leaves bookingSuccess false.
                            NetWorkDataProvider.getInstance().putBooking(date, response);
                        }
                        refreshViewsIfReady();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.error("getBookingAsync error : " + throwable.getLocalizedMessage());
                        // A failure counts as received but not as a success. The throwable goes
                        // to mainHandler as HANDLER_SHOW_ERROR with the error in obj.
                        bookingReceived = true;
                        refreshViewsIfReady();
                        // refreshViewsIfReady has already run, so the spinner goes away before the
                        // error is shown.
                        Message errorMessage = mainHandler.obtainMessage();
                        errorMessage.what = HANDLER_SHOW_ERROR;
                        errorMessage.obj = throwable;
                        mainHandler.sendMessage(errorMessage);
                    }
                });

        // GetDesignerTimeSlot API
        NetWorkDataProvider.getInstance().api.getDesignerTimeSlotAsync(designerId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDesignerTimeSlotResponse>() {
                    @Override
                    public void call(GetDesignerTimeSlotResponse response) {
                        // Mirrors the booking callback. Whichever of the two finishes second is
                        // the one whose refreshViewsIfReady call passes the readiness check.
                        timeSlotReceived = true;
                        timeSlotResponse = response;
                        if (timeSlotResponse.isSuccess()) {
                            timeSlotSuccess = true;
                            NetWorkDataProvider.getInstance().putTimeSlot(date,response);
                        }
                        refreshViewsIfReady();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.error("getDesignerTimeSlotAsync error : " + throwable.getLocalizedMessage());
                        timeSlotReceived = true;
                        refreshViewsIfReady();
                        Message errorMessage = mainHandler.obtainMessage();
                        errorMessage.what = HANDLER_SHOW_ERROR;
                        errorMessage.obj = throwable;
                        mainHandler.sendMessage(errorMessage);
                    }
                });
    }


    /**
     * Called once per callback, so twice per load. The first check ends the loading state as soon
     * as both answers exist. The second rebuilds the list only when both succeeded. If either
     * failed, the list stays visible with its previous adapter, or empty on the first load.
     */
    public void refreshViewsIfReady() {
        if (timeSlotReceived && bookingReceived) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            addButton.setEnabled(true);
        }

        if (timeSlotSuccess && bookingSuccess) {
            // No slots for the day means the designer has not set up a schedule: the settings
            // button and empty text replace the list. INVISIBLE keeps the add button's layout
            // space, unlike GONE.
            if (timeSlotResponse != null && timeSlotResponse.getData().size() == 0) {
                settingButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                addButton.setVisibility(View.INVISIBLE);
            } else {
                settingButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                // A new adapter is built on each successful load from both lists, and this
                // fragment is registered for all three click callbacks.
                timeSlotAdapter = new TimeSlotAdapter2(activity,
                        timeSlotResponse.getData(), bookingResponse.getData());
                timeSlotAdapter.setTimeSlotClickListener(this);
                timeSlotAdapter.setBookingClickListener(this);
                timeSlotAdapter.setSlotSelectListener(this);
                recyclerView.setAdapter(timeSlotAdapter);

                swipeRefresh.setRefreshing(false);
            }

            // Posted whenever both requests succeed, whether or not the day is empty, so that
            // listeners on the bus can refresh too.
            AppEventBus.getInstance().post(new CalendarFragment2.CalendarRefreshEvent());
        }
    }

    @Override
    public void onTimeSlotClick(final DesignerTimeSlot slot) {
        String title;
        String message;
        // isStatus picks which string pair to use. Either message is filled with the date in
        // yyyy/MM/dd followed by the slot's name.
        if (slot.isStatus()) {
            title = activity.getString(R.string.row_die_title);
            message = String.format(activity.getString(R.string.booking_die_message),
                    String.format("%s %s",
                            new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(calendar.getTime()),
                            slot.getBookingTimeslot().getName()));
        } else {
            title = activity.getString(R.string.booking_alive_title);
            message = String.format(activity.getString(R.string.booking_alive_message),
                    String.format("%s %s",
                            new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(calendar.getTime()),
                            slot.getBookingTimeslot().getName()));
        }
        new MaterialDialog.Builder(activity)
                .title(title)
                .titleColor(ContextCompat.getColor(activity, R.color.colorPrimaryText))
                .content(message)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The network call runs from workerHandler's queue rather than here,
                        // because putDesignerCalendar is called synchronously and reports failure
                        // by throwing RetrofitError.
                        showDefaultProgressDialog();
                        Message message = workerHandler.obtainMessage();
                        message.what = HANDLER_CHANGE_TIMESLOT_STATUS;
                        message.obj = slot;
                        workerHandler.sendMessage(message);
                    }
                }).show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the fragment has been detached are dropped, so no callback
        // touches views or the activity.
        if (!isAdded()) return false;
        switch (msg.what) {
            case HANDLER_CHANGE_TIMESLOT_STATUS:
                DesignerTimeSlot slot = (DesignerTimeSlot) msg.obj;
                PutDesignerCalendarRequest request = new PutDesignerCalendarRequest();
                // Requests the opposite of the current status. The slot object itself is changed
                // only after the call succeeds, in the SUCCESS case.
                request.setStatus(!slot.isStatus());
                Message workerMessage = mainHandler.obtainMessage();
                try {
                    // Success or error is forwarded to mainHandler. A RetrofitError becomes a
                    // HANDLER_SHOW_ERROR message with the error in obj.
                    NetWorkDataProvider.getInstance().api.putDesignerCalendar(slot.getId(), request);
                    workerMessage.what = HANDLER_CHANGE_TIMESLOT_STATUS_SUCCESS;
                    workerMessage.obj = slot;
                    mainHandler.sendMessage(workerMessage);
                } catch (RetrofitError error) {
                    workerMessage.what = HANDLER_SHOW_ERROR;
                    workerMessage.obj = error;
                    mainHandler.sendMessage(workerMessage);
                }
                break;
            case HANDLER_CHANGE_TIMESLOT_STATUS_SUCCESS:
                dismissProgressDialog();
                DesignerTimeSlot changedSlot = (DesignerTimeSlot) msg.obj;
                // Flips the local copy to the value just sent; for example, true was sent as false
                // and now becomes false. The adapter is then redrawn without reloading.
                changedSlot.setStatus(!changedSlot.isStatus());
                timeSlotAdapter.notifyDataSetChanged();

                break;
        }
        // Every code, HANDLER_SHOW_ERROR included, also reaches super.handleMessage.
        return super.handleMessage(msg);
    }

    @Override
    public void onBookingClick(final Booking booking) {
        AppLogger.debug("onBookingClick called");
        // Builds a fresh bottom sheet on each click. Each menu row and its divider line are shown
        // or hidden in pairs, based on permissions and booking status.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        View bottomSheetLayout = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_for_daily_booking_item, null);
        View tvCancel = bottomSheetLayout.findViewById(R.id.tvCancel);

        LinearLayout llEditFriendInfo = bottomSheetLayout.findViewById(R.id.llEditFriendInfo);
        View vEditFriendInfoLine = bottomSheetLayout.findViewById(R.id.vEditFriendInfoLine);
        LinearLayout llCompleteCheckout = bottomSheetLayout.findViewById(R.id.llCompleteCheckout);
        View vCompleteCheckoutLine = bottomSheetLayout.findViewById(R.id.vCompleteCheckoutLine);
        LinearLayout llStop = bottomSheetLayout.findViewById(R.id.llStop);
        View vStopLine = bottomSheetLayout.findViewById(R.id.vStopLine);
        LinearLayout llRefund = bottomSheetLayout.findViewById(R.id.llRefund);
        View vRefundLine = bottomSheetLayout.findViewById(R.id.vRefundLine);
        LinearLayout llBCardInfo = bottomSheetLayout.findViewById(R.id.llBCardInfo);
        View vBCardInfoLine = bottomSheetLayout.findViewById(R.id.vBCardInfoLine);
        LinearLayout llPush = bottomSheetLayout.findViewById(R.id.llPush);
        View vPushLine = bottomSheetLayout.findViewById(R.id.vPushLine);
        View vEditBookingInfo = bottomSheetLayout.findViewById(R.id.llGreyLine);
        View vEditBookingInfoUpperLine = bottomSheetLayout.findViewById(R.id.vEditBookingInfoUpperLine);
        LinearLayout llEditCheckout = bottomSheetLayout.findViewById(R.id.llEditCheckout);

        TextView tvEditCheckoutInfo = bottomSheetLayout.findViewById(R.id.tvEditCheckoutInfo);
        TextView tvOtherRequest = bottomSheetLayout.findViewById(R.id.tvOtherRequest);
        TextView tvDesignerService = bottomSheetLayout.findViewById(R.id.tvDesignerService);

        bottomSheetDialog.setContentView(bottomSheetLayout);

        // Both note fields fall back to the same placeholder text when they are null or empty.
        tvOtherRequest.setText(!TextUtils.isEmpty(booking.getOtherRequest()) ? booking.getOtherRequest() : "無");
        tvDesignerService.setText(!TextUtils.isEmpty(booking.getAfterservcieComment()) ? booking.getAfterservcieComment() : "無");

        // The defaults apply when no permission template is found: cancelling is hidden and the
        // revise window is zero days.
        int allowFormModifyReviseDays = 0;
        boolean allowCancelBooking = false;
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            Designer designer = sessionManager.getDesigner();
            if (designer != null) {
                List<CvmsPermissionAdvanceTemplate> cvmsPermissionAdvanceTemplates = designer.getCvmsPermissionAdvanceTemplates();
                if (cvmsPermissionAdvanceTemplates != null && cvmsPermissionAdvanceTemplates.size() > 0) {
                    CvmsPermissionAdvanceTemplate cvmsPermissionAdvanceTemplate = cvmsPermissionAdvanceTemplates.get(0);
                    allowSaveFriends = cvmsPermissionAdvanceTemplate.getAllowSaveFriends();
                    allowCancelBooking = cvmsPermissionAdvanceTemplate.getAllowCancelBooking();
                    cvmsPermissionAdvanceTemplate.getAllowFormModifyAfterThreeDays();
                    allowFormModifyReviseDays = cvmsPermissionAdvanceTemplate.getAllowFormModifyReviseDays();
                }
                // Read whenever a designer exists, even without templates, and it decides which
                // label the checkout row uses below.
                checkoutActive = designer.getStore().isCheckoutActive();
            }
        }
        if (allowSaveFriends) {
            llEditFriendInfo.setVisibility(View.VISIBLE);
            vEditFriendInfoLine.setVisibility(View.VISIBLE);
        } else {
            llEditFriendInfo.setVisibility(View.GONE);
            vEditFriendInfoLine.setVisibility(View.GONE);
        }
        if (allowCancelBooking) {
            llStop.setVisibility(View.VISIBLE);
            vStopLine.setVisibility(View.VISIBLE);
        } else {
            llStop.setVisibility(View.GONE);
            vStopLine.setVisibility(View.GONE);
        }


        // 結帳
        String editCheckoutItemName = "";
        // Status 2 shows refund and hides the edit-checkout row. The checkoutActive block below
        // can show that row again, so status 2 with checkout active ends with it visible.
        if (booking.getStatus() == 2) {
            llRefund.setVisibility(View.VISIBLE);
            vRefundLine.setVisibility(View.VISIBLE);

            tvEditCheckoutInfo.setText("去結帳");
            llEditCheckout.setVisibility(View.GONE);
            editCheckoutItemName = "結帳";
        } else {
            llRefund.setVisibility(View.GONE);
            vRefundLine.setVisibility(View.GONE);
        }
        // The complete-checkout row appears only for status 1.
        if (booking.getStatus() == 1) {
            llCompleteCheckout.setVisibility(View.VISIBLE);
            vCompleteCheckoutLine.setVisibility(View.VISIBLE);
        } else {
            llCompleteCheckout.setVisibility(View.GONE);
            vCompleteCheckoutLine.setVisibility(View.GONE);
        }

        // Runs after the status-2 block, so checkoutActive decides the final label. When checkout
        // is active the edit-checkout row is shown for every status.
        if (checkoutActive) {
            tvEditCheckoutInfo.setText("去結帳");
            llEditCheckout.setVisibility(View.VISIBLE);
        } else {
            tvEditCheckoutInfo.setText("詳細");
        }

        // Card info and the push action are offered only for statuses 1, 2 and 3; other statuses
        // hide both rows and their lines.
        if (booking.getStatus() == 1 || booking.getStatus() == 2 || booking.getStatus() == 3) {
            llBCardInfo.setVisibility(View.VISIBLE);
            vBCardInfoLine.setVisibility(View.VISIBLE);

            llBCardInfo.setOnClickListener(v -> {
                // The customer page URL is built from the base URL, the booking's store customer
                // id and the session designer id as a query parameter.
                String urlToOpen = NetWorkDataProvider.baseUrl + "/web/customers/" +
                        booking.getStoreCustomer().getId() + "?designer_id=" + sessionManager.getDesigner().getId();
                AppLogger.debug("onBCardClick, urlToOpen : " + urlToOpen);
                WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment()
                        .withUrl(urlToOpen, "");
                webViewDialogFragment.show(getParentFragmentManager(), "WebViewDialogFragment" + booking.getStoreCustomer().getId());
            });

            llPush.setVisibility(View.VISIBLE);
            vPushLine.setVisibility(View.VISIBLE);
            llPush.setOnClickListener(v -> {
                PushDoneMessagesRequest pushDoneMessagesRequest = new PushDoneMessagesRequest();
                // Sends a push request for this booking. The server's message is shown on success,
                // and a failure goes to mainHandler as HANDLER_SHOW_ERROR.
                pushDoneMessagesRequest.designerBookingId(booking.getId());

                NetWorkDataProvider.getInstance().api.pushDoneMessages(pushDoneMessagesRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PushDoneMessagesResponse>() {
                            @Override
                            public void call(PushDoneMessagesResponse pushDoneMessagesResponse) {
                                showMessageDialog(pushDoneMessagesResponse.message);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Message errorMessage = mainHandler.obtainMessage();
                                errorMessage.what = HANDLER_SHOW_ERROR;
                                errorMessage.obj = throwable;
                                mainHandler.sendMessage(errorMessage);
                            }
                        });
            });
        } else {
            llBCardInfo.setVisibility(View.GONE);
            vBCardInfoLine.setVisibility(View.GONE);
            llPush.setVisibility(View.GONE);
            vPushLine.setVisibility(View.GONE);
        }

        // For status 3 the deadline is the working date plus allowFormModifyReviseDays, and the
        // stop row is hidden once now is later than it. The lines further down hide the stop row
        // for status 3 in every case.
        if (booking.getStatus() == 3) {
            // Hide the stop option once the allowed revise days have passed
            Date limitDate = addDaysToWorkingDate(booking, allowFormModifyReviseDays);
            Date nowDate = new Date();
            if (limitDate != null && nowDate.after(limitDate)) {
                llStop.setVisibility(View.GONE);
                vStopLine.setVisibility(View.GONE);
            }

            llEditCheckout.setVisibility(View.VISIBLE);
            String editCheckoutBtnTitle;
            if (checkoutActive) {
                editCheckoutBtnTitle = "修改結帳";
            } else {
                editCheckoutBtnTitle = "詳細";
            }
            tvEditCheckoutInfo.setText(editCheckoutBtnTitle);
            vEditBookingInfo.setVisibility(View.GONE);
            vEditBookingInfoUpperLine.setVisibility(View.GONE);
            // Status 3 also hides the edit-booking entry and its upper line, and it sets the
            // checkout label and item name from checkoutActive.
            llStop.setVisibility(View.GONE);
            vStopLine.setVisibility(View.GONE);
            editCheckoutItemName = editCheckoutBtnTitle;
        }

        // Copied into a final local because editCheckoutItemName is reassigned above, and the
        // anonymous listener below can only capture an effectively final variable.
        final String editCheckoutItemNameFinal = editCheckoutItemName;

        llEditFriendInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("llEditFriendInfo, clicked");
                bottomSheetDialog.dismiss();
                showDefaultProgressDialog();
                // The sheet is dismissed before the request, and a progress dialog covers the wait
                // until either callback runs.
                NetWorkDataProvider.getInstance().api
                        .getStoreCustomer(booking.getStoreCustomer().getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getFriendResponse -> {
                            dismissProgressDialog();
                            // The progress dialog is dismissed before the attach check, so it
                            // never stays on screen even when the fragment is gone.
                            if (!isAdded()) return;
                            if (getFriendResponse.isSuccess()) {
                                Friend friend = getFriendResponse.getData();
                                // Nothing is opened when the request fails or returns no friend.
                                // The friend dialog gets a callback that reloads the day when it
                                // finishes.
                                if (friend != null) {
                                    friend.setStoreCustomerId(booking.getStoreCustomer().getId());
                                    QuickManageFriendDialogFragment quickManageFriendDialogFragment =
                                            new QuickManageFriendDialogFragment(createLoadCallback());
                                    quickManageFriendDialogFragment.setFriend(friend);
                                    quickManageFriendDialogFragment.show(getFragmentManager(), "QuickManageFriendDialogFragment");
                                }
                            }
                        }, obj -> {
                            dismissProgressDialog();
                            if (!isAdded()) return;
                            Message errorMessage = mainHandler.obtainMessage();
                            errorMessage.what = HANDLER_SHOW_ERROR;
                            errorMessage.obj = obj;
                            mainHandler.sendMessage(errorMessage);
                        });
            }
        });
        // This entry is bound to the llGreyLine view. Its detail dialog reloads the day when it
        // completes.
        vEditBookingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("tvEditBookingInfo, clicked");
                MessageDetailDialogFragment messageDetailFragment = new MessageDetailDialogFragment()
                        .withBooking(booking)
                        .withCompletionListener(completedView -> loadBookings());
                messageDetailFragment.show(getFragmentManager(), "MessageDetailFragment");
                bottomSheetDialog.dismiss();
            }
        });

        llCompleteCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the booking to status 2 and records the session designer as the
                // modifier. A success reloads the day, and both outcomes close the progress dialog
                // and the sheet.
                showDefaultProgressDialog();
                // 結帳
                ChangeBookingStatusRequest request = new ChangeBookingStatusRequest()
                        .status(2)
                        .comment("")
                        .cancelReason("")
                        .period("")
                        .periodActive(false);
                request.modifiedName(sessionManager.getDesigner().getName());
                request.loginDesignerId(sessionManager.getDesigner().getId());
                NetWorkDataProvider.getInstance().api
                        .changeBookingStatusAsync(booking.getId(), request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            dismissProgressDialog();
                            bottomSheetDialog.dismiss();
                            loadBookings();
                        }, throwable -> {
                            dismissProgressDialog();
                            bottomSheetDialog.dismiss();
                            Message errorMessage = mainHandler.obtainMessage();
                            errorMessage.what = HANDLER_SHOW_ERROR;
                            errorMessage.obj = throwable;
                            mainHandler.sendMessage(errorMessage);
                        });
            }
        });
        llStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first. CancelBookingProcess receives this fragment, the
                // session, mainHandler and the booking id, reports progress through the listener
                // and reloads on completion.
                bottomSheetDialog.dismiss();

                CancelBookingProcess cancelBookingProcess = new CancelBookingProcess(
                        BookingCalendarFragment.this,
                        sessionManager,
                        mainHandler,
                        booking.getId(),
                        new CompleteListener() {
                            @Override
                            public void onComplete() {
                                loadBookings();
                            }
                        },
                        new ProgressDialogListener() {
                            @Override
                            public void onProgressHide() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onProgressShow() {
                                showDefaultProgressDialog();
                            }
                        }
                );
                cancelBookingProcess.cancelBooking();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("tvCancel, clicked");
                bottomSheetDialog.dismiss();
            }
        });
        llRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request flow as complete-checkout, but with status 6.
                showDefaultProgressDialog();
                // 退款
                ChangeBookingStatusRequest request = new ChangeBookingStatusRequest()
                        .status(6)
                        .comment("")
                        .cancelReason("")
                        .period("")
                        .periodActive(false);
                request.modifiedName(sessionManager.getDesigner().getName());
                request.loginDesignerId(sessionManager.getDesigner().getId());
                NetWorkDataProvider.getInstance().api
                        .changeBookingStatusAsync(booking.getId(), request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            dismissProgressDialog();
                            bottomSheetDialog.dismiss();
                            loadBookings();
                        }, throwable -> {
                            dismissProgressDialog();
                            bottomSheetDialog.dismiss();
                            Message errorMessage = mainHandler.obtainMessage();
                            errorMessage.what = HANDLER_SHOW_ERROR;
                            errorMessage.obj = throwable;
                            mainHandler.sendMessage(errorMessage);
                        });
            }
        });

        llEditCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("llEditCheckout, clicked");
                bottomSheetDialog.dismiss();
                // The dialog title comes from editCheckoutItemNameFinal, which is the checkout
                // name for status 2, the status-3 label for status 3, and its initial value
                // otherwise. When it finishes it reloads and broadcasts.
                EditCheckoutWebViewDialogFragment checkoutWebViewDialog = EditCheckoutWebViewDialogFragment.Companion.newInstance(
                        editCheckoutItemNameFinal,
                        String.valueOf(sessionManager.getDesigner().getId()),
                        String.valueOf(booking.getId()),
                        new SimpleCallback() {
                            @Override
                            public void onFinished() {
                                loadBookings();
                                activity.sendBroadcast(new Intent(ACTION_RELOAD_CALENDAR_DATA));
                            }
                        }
                );
                checkoutWebViewDialog.show(getFragmentManager(), "EditCheckoutWebViewDialogFragment");
            }
        });
        // Shown only after every row's visibility and listener are set, so the sheet opens in its
        // final state.
        bottomSheetDialog.show();
    }

    /**
     * Parses the booking's working date with a numeric zone offset and adds the given number of
     * days in the device's default calendar. For example, 10:00 plus 3 days gives 10:00 three days
     * later, and 0 days returns the same instant.
     */
    private Date addDaysToWorkingDate(Booking booking, int allowFormModifyReviseDays) {
        Date newDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN);
            Date startDate = sdf.parse(booking.getWorkingDate());
            if (startDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_MONTH, allowFormModifyReviseDays);
                newDate = calendar.getTime();
            }
        } catch (ParseException e) {
            // An unparsable working date is rethrown unchecked, so it propagates out of
            // onBookingClick.
            throw new RuntimeException(e);
        }
        return newDate;
    }

    // Reloads the bookings when the friend dialog finishes
    private Function0<Unit> createLoadCallback() {
        // Adapts a reload into the Kotlin Function0 that QuickManageFriendDialogFragment expects;
        // returning null stands in for Unit on the Java side.
        return new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadBookings();
                return null;
            }
        };
    }


    /**
     * Refreshes the two permission fields first, then branches on checkoutActive: with checkout it
     * offers a menu, and without it the add dialog opens directly.
     */
    @Override
    public void onSlotSelected(final DesignerTimeSlot selectedSlot) {

        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            Designer designer = sessionManager.getDesigner();
            if (designer != null) {
                List<CvmsPermissionAdvanceTemplate> cvmsPermissionAdvanceTemplates = designer.getCvmsPermissionAdvanceTemplates();
                if (cvmsPermissionAdvanceTemplates != null && cvmsPermissionAdvanceTemplates.size() > 0) {
                    CvmsPermissionAdvanceTemplate cvmsPermissionAdvanceTemplate = cvmsPermissionAdvanceTemplates.get(0);
                    allowAddBooking = cvmsPermissionAdvanceTemplate.getAllowAppAddBooking();
                }
                // As in onBookingClick, this is read whenever a designer exists, while
                // allowAddBooking changes only when a template exists.
                checkoutActive = designer.getStore().isCheckoutActive();
            }
        }

        if (this.checkoutActive) {
            // Create a BottomSheetDialog
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);

            // Inflate the custom layout
            View bottomSheetLayout = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_for_daily_slot, null);
            View tvCancel = bottomSheetLayout.findViewById(R.id.tvCancel);
            TextView timeStamp = bottomSheetLayout.findViewById(R.id.tvSlotTitle);
            LinearLayout llAddCustomer = bottomSheetLayout.findViewById(R.id.llAddCustomer);
            TextView addCustomer = bottomSheetLayout.findViewById(R.id.tvAddCustomer);
            LinearLayout llEdit = bottomSheetLayout.findViewById(R.id.llEdit);
            TextView tvCheckout = bottomSheetLayout.findViewById(R.id.tvCheckout);

            // The sheet title is built from a string resource filled with the selected slot's
            // name.
            timeStamp.setText(getResources().getString(R.string.booking_option_title, selectedSlot.getBookingTimeslot().getName()));

            bottomSheetDialog.setContentView(bottomSheetLayout);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss the dialog when the button is clicked
                    bottomSheetDialog.dismiss();
                }
            });
            addCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();

                    // Unlike the add button, this preselects the tapped slot while still passing
                    // every slot of the day.
                    new AddDesignerBookingDialog()
                            .setWorkingDate(df.format(calendar.getTime()))
                            .setTimeSlots(timeSlotResponse.getData())
                            .setTimeSlot(selectedSlot)
                            .setCallback(() -> {
                                loadBookings();
                                activity.sendBroadcast(new Intent(ACTION_RELOAD_CALENDAR_DATA));
                            })
                            .show(getFragmentManager(), "AddCustomerDialogFragment");
                }
            });
            tvCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();

                    // Passes the session designer id, the slot's own designer id, the day and the
                    // slot's timeslot id as strings to the checkout web dialog, which reloads and
                    // broadcasts when finished.
                    String designerId = String.valueOf(sessionManager.getDesigner().getId());
                    String selectedDesignerId = String.valueOf(selectedSlot.getDesignerId());

                    String date = df.format(calendar.getTime());
                    String timeSlotId = String.valueOf(selectedSlot.getBookingTimeslot().getId());
                    AddCheckoutWebViewDialogFragment addCheckoutWebViewDialogFragment = AddCheckoutWebViewDialogFragment.factory.newInstance(
                            designerId,
                            selectedDesignerId,
                            date,
                            timeSlotId,
                            new SimpleCallback() {
                                @Override
                                public void onFinished() {
                                    loadBookings();
                                    activity.sendBroadcast(new Intent(ACTION_RELOAD_CALENDAR_DATA));
                                }
                            }
                    );
                    addCheckoutWebViewDialogFragment.show(getFragmentManager(), "AddCheckoutWebViewDialogFragment");
                }
            });

            // The add and edit rows follow allowAddBooking, while the checkout option is not
            // toggled here.
            if (this.allowAddBooking) {
                llAddCustomer.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
            } else {
                llAddCustomer.setVisibility(View.GONE);
                llEdit.setVisibility(View.GONE);
            }
            bottomSheetDialog.show();
        } else {
            // Without checkout, the add dialog opens straight on the tapped slot, or a message
            // dialog appears when the permission is missing.
            if (this.allowAddBooking) { // CVMS 有允許
                new AddDesignerBookingDialog()
                        .setWorkingDate(df.format(calendar.getTime()))
                        .setTimeSlots(timeSlotResponse.getData())
                        .setTimeSlot(selectedSlot)
                        .setCallback(() -> {
                            loadBookings();
                            activity.sendBroadcast(new Intent(ACTION_RELOAD_CALENDAR_DATA));
                        })
                        .show(getFragmentManager(), "AddCustomerDialogFragment");

            } else {
                showMessageDialog("您目前沒有權限新增預約");
            }
        }
    }

}
