/*
 * Shows one day's time slots for the current designer in a dialog and lets the user set every slot
 * to holiday, set every slot to unavailable, or toggle single slots, then saves all slots in one
 * batch request. Loading runs as a message chain: the day's bookings are fetched first, then on
 * success the designer's slots, then the adapter is built and the store's booking state is fetched
 * to mark occupied slots. Saving builds the request list, may first warn when the store already
 * has bookings that day, posts the upload, and on success notifies the listener and sends a reload
 * broadcast. setDate must be called before the view is created.
 */
package app.profile.dialogs;

import adapters.TimeSlotAdapter;

import logging.AppLogger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.request.PutMultipleCalendarRequest;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetDesignerTimeSlotResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignerCalendarDialog extends BaseDialogFragment implements TimeSlotAdapter.SlotClickListener {
    /**
     * Rebuilt on every save from timeSlotResponse; the same list instance is cleared and reused,
     * and the upload step in handleMessage sends it as is.
     */
    private List<PutMultipleCalendarRequest> calendarRequests;
    private Calendar date;
    /**
     * allHoliday and allUnavailable are set by the radio group and are never both true; with both
     * false, the per-slot statuses edited in onSlotClick are what gets saved.
     */
    private boolean allHoliday = false;
    private boolean allUnavailable = false;
    /**
     * Slot ids covered by the store's existing bookings, filled by markBookedSlots and handed to
     * the adapter as its selected ids.
     */
    private Set<Integer> bookedSlotIds = new HashSet<>();
    private GetDesignerTimeSlotResponse timeSlotResponse;
    private GetBookingResponse bookingResponse;
    private TimeSlotAdapter slotAdapter;
    private ProgressBar progressBar;
    private View mixedSlotsView;
    private View allAvailableView;
    private View saveButton;
    private ListView listView;
    private SimpleDateFormat dateFormat;
    private CalendarChangeListener changeListener;
    private Store store;
    private GetBookingResponse storeBookingState;
    /**
     * Kept so onDestroyView can cancel a pending booking check; the request in
     * fetchStoreBookingState is not stored here.
     */
    private Subscription bookingCheckSubscription;

    /**
     * 將 Booking 中的 elapsedTime(分鐘) 換算成 slot 數(每格15分鐘)，標記哪些 slot 已被預約。
     */
    private void markBookedSlots(List<Booking> bookings) {
        // Cleared first so a repeated fetch replaces the marks rather than adding to them; a null
        // list leaves the set empty.
        bookedSlotIds.clear();
        if (bookings == null) return;
        for (Booking booking : bookings) {
            int startSlotId = booking.getBookingTimeSlotId();
            // Rounds up so a partial slot still counts: an elapsed time of 50 gives ceil(3.33) =
            // 4, so a booking starting at slot id 10 marks 10, 11, 12 and 13. This relies on
            // consecutive quarter hours having consecutive slot ids.
            int slotCount = (int) Math.ceil(booking.getElapsedTime() / 15.0);
            for (int i = 0; i < slotCount; i++) {
                bookedSlotIds.add(startSlotId + i);
            }
        }
    }

    /**
     * Runs onConfirmed directly when no store is set; otherwise asks the server for the store's
     * bookings on the chosen date and puts a warning dialog in front only when that list is
     * non-empty. A failed request is logged and still proceeds, so a network error never blocks
     * saving.
     */
    private void checkBookingAndConfirm(boolean isHoliday, Runnable onConfirmed) {
        if (store == null) {
            onConfirmed.run();
            return;
        }
        showDefaultProgress();
        bookingCheckSubscription = NetWorkDataProvider.getInstance().api.getStoreBookingState(
            store.getId(), dateFormat.format(date.getTime()),
            dataManager.getDesigner().getId()
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
            dismissProgress();
            // A null, failed or empty response all count as no booking.
            boolean hasBooking = response != null && response.isSuccess()
                && response.getData() != null && !response.getData().isEmpty();
            if (hasBooking) {
                // The warning text depends on whether the whole day is being turned into holidays
                // or into unavailable slots.
                String message = isHoliday
                    ? getString(R.string.message_all_holiday)
                    : getString(R.string.message_all_request);
                new MaterialDialog.Builder(activity)
                    .title(R.string.dialog_warning)
                    .content(message)
                    .theme(Theme.LIGHT)
                    .positiveText(R.string.label_ok)
                    .negativeText(R.string.label_cancel)
                    .onPositive((dialog, which) -> onConfirmed.run())
                    .onNegative((dialog, which) -> {})
                    .cancelable(false)
                    .show();
            } else {
                onConfirmed.run();
            }
        }, error -> {
            dismissProgress();
            AppLogger.error("checkBookingAndShowConfirmDialog error: " + error.getMessage());
            onConfirmed.run();
        });
    }

    /**
     * Emits one request per loaded slot, so saving always rewrites the whole day. It needs
     * timeSlotResponse to be loaded, which the save button's disabled state until then ensures.
     */
    private void applyCalendarChanges() {
        if (calendarRequests == null) {
            calendarRequests = new ArrayList<>();
        } else {
            calendarRequests.clear();
        }
        for (DesignerTimeSlot ts : timeSlotResponse.getData()) {
            PutMultipleCalendarRequest r;
            if (allHoliday) {
                // Holiday mode sends holiday true with status true for every slot; unavailable
                // mode sends both false.
                r = new PutMultipleCalendarRequest().id(ts.getId()).holiday(true).status(true);
            } else if (allUnavailable) {
                r = new PutMultipleCalendarRequest().id(ts.getId()).holiday(false).status(false);
            } else {
                // Mixed mode keeps each slot's status as toggled in onSlotClick and clears any
                // holiday flag.
                r = new PutMultipleCalendarRequest().id(ts.getId()).holiday(false).status(ts.isStatus());
            }
            calendarRequests.add(r);
        }
        // The upload itself runs from handleMessage via workerHandler; the progress shown here is
        // dismissed in the success branch.
        showDefaultProgress();
        workerHandler.sendEmptyMessage(1571);
    }

    /**
     * Skipped without a store. Only a successful response with data updates the marks, and the
     * adapter is refreshed only if it exists, which holds because handleMessage calls this right
     * after creating it.
     */
    private void fetchStoreBookingState() {
        if (store == null) return;
        NetWorkDataProvider.getInstance().api.getStoreBookingState(
            store.getId(), dateFormat.format(date.getTime()),
            dataManager.getDesigner().getId()
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
            if (response != null && response.isSuccess() && response.getData() != null) {
                storeBookingState = response;
                markBookedSlots(response.getData());
                if (slotAdapter != null) {
                    slotAdapter.setSelectedIds(bookedSlotIds);
                    slotAdapter.notifyDataSetChanged();
                }
            }
        }, error -> {
            AppLogger.error("fetchStoreBookingState error: " + error.getMessage());
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Request dates use a year-month-day pattern; it is created here because every request
        // below formats date with it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        return inflater.inflate(R.layout.dialog_calendar, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels an in-flight booking check so its callback cannot open a dialog or start a save
        // after the view is gone.
        if (bookingCheckSubscription != null) {
            bookingCheckSubscription.unsubscribe();
            bookingCheckSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        MaterialMenuView menuView = view.findViewById(R.id.toolbar_material_menu);
        menuView.setState(MaterialMenuDrawable.IconState.ARROW);
        menuView.setOnClickListener(v -> dismiss());
        TextView titleView = view.findViewById(R.id.text_view_toolbar_title);
        // date must already be set through setDate, or this line throws.
        titleView.setText((new SimpleDateFormat("MM/dd", Locale.TAIWAN)).format(date.getTime()) + getString(R.string.designer_calendar));
        mixedSlotsView = view.findViewById(R.id.radio_all_holiday);
        allAvailableView = view.findViewById(R.id.radio_all_available);
        // Both summary options stay hidden until the slot list loads and decides which one
        // applies.
        mixedSlotsView.setVisibility(View.GONE);
        allAvailableView.setVisibility(View.GONE);
        saveButton = view.findViewById(R.id.button_save);
        // Disabled until slots load so applyCalendarChanges never runs without timeSlotResponse.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> {
            // Whole-day changes go through the booking check first; mixed changes save
            // immediately.
            if (allHoliday || allUnavailable) {
                checkBookingAndConfirm(allHoliday, () -> applyCalendarChanges());
            } else {
                applyCalendarChanges();
            }
        });
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The list is shown only in mixed mode, since the whole-day options ignore
                // individual slots.
                switch(checkedId) {
                case R.id.radio_all_available:
                    allHoliday = false;
                    allUnavailable = true;
                    listView.setVisibility(View.GONE);
                    break;
                case R.id.radio_all_holiday:
                    allHoliday = true;
                    allUnavailable = false;
                    listView.setVisibility(View.GONE);
                    break;
                case R.id.radio_mixed_slots:
                    allHoliday = false;
                    allUnavailable = false;
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Assigned after the listener is registered; the listener reads the field only when a
        // choice changes, by which time it is set.
        listView = view.findViewById(R.id.list_view);
        loadBooking();
    }

    private void loadBooking() {
        // Starts the load chain handled in handleMessage.
        workerHandler.sendEmptyMessage(50);
    }

    /**
     * Returns this so callers can chain setDate, setChangeListener and setStore before showing.
     */
    public DesignerCalendarDialog setDate(Calendar calendar) {
        this.date = calendar;
        return this;
    }

    public DesignerCalendarDialog setChangeListener(CalendarChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * Flips the slot's status in place on the list the adapter shows and always clears holiday;
     * the change is persisted only by a later save in mixed mode.
     */
    @Override
    public void onSlotClick(DesignerTimeSlot slot) {
        AppLogger.debug("designerTimeSlot id = " + slot.getId() + ", status = " + slot.isStatus());
        if (slot.isStatus()) {
            slot.setStatus(false);
            slot.setHoliday(false);
        } else {
            slot.setStatus(true);
            slot.setHoliday(false);
        }
        slotAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages arriving after the fragment is detached are dropped, so no step touches the
        // views of a detached dialog.
        if(!isAdded()) return false;
        Message message;
        switch (msg.what) {
            case 50:
                // 背景執行緒：取得當日預約
                try {
                    // Both designer-id arguments receive the same value. On failure the error is
                    // forwarded as what 153 with the error attached, for the base class to handle.
                    bookingResponse = NetWorkDataProvider.getInstance().api.getBooking(
                            dateFormat.format(date.getTime()), dataManager.getDesigner().getId(),
                            dataManager.getDesigner().getId()
                    );
                    mainHandler.sendEmptyMessage(306);
                } catch (RetrofitError rfe) {
                    message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = rfe;
                    mainHandler.sendMessage(message);
                }
                return super.handleMessage(msg);
            case 306:
                // 預約取得成功後，再到背景取得時段
                if (bookingResponse.isSuccess()) {
                    // A failed booking response ends the chain here, leaving the slots unloaded
                    // and the save button disabled.
                    workerHandler.sendEmptyMessage(784);
                }
                return super.handleMessage(msg);
            case 784:
                try {
                    timeSlotResponse = NetWorkDataProvider.getInstance().api.getDesignerTimeSlot(
                            dataManager.getDesigner().getId(), dateFormat.format(date.getTime()));
                    mainHandler.sendEmptyMessage(4880);
                } catch (RetrofitError rfe) {
                    message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = rfe;
                    mainHandler.sendMessage(message);
                }
                return super.handleMessage(msg);
            case 4880:
                progressBar.setVisibility(View.GONE);
                // The progress bar is hidden even when the slot request failed.
                if (timeSlotResponse.isSuccess()) {
                    slotAdapter = new TimeSlotAdapter(activity, timeSlotResponse.getData(),
                        bookingResponse.getData(), this);
                    listView.setAdapter(slotAdapter);
                    saveButton.setEnabled(true);
                    // Every slot with status true counts as all available, and so does an empty
                    // list; that shows allAvailableView, while any false status shows
                    // mixedSlotsView.
                    Boolean allAvailable = true;
                    for (DesignerTimeSlot slot : timeSlotResponse.getData()) {
                        if (!slot.isStatus()) {
                            allAvailable = false;
                            break;
                        }
                    }
                    if (allAvailable) {
                        mixedSlotsView.setVisibility(View.GONE);
                        allAvailableView.setVisibility(View.VISIBLE);
                    } else {
                        mixedSlotsView.setVisibility(View.VISIBLE);
                        allAvailableView.setVisibility(View.GONE);
                    }
                    // 取得店家預約狀態，標記已預約的時段
                    fetchStoreBookingState();
                }
                return super.handleMessage(msg);
            case 1571:
                // Obtained before the try so the success and the error branch send the same
                // message object.
                message = mainHandler.obtainMessage();
                try {
                    NetWorkDataProvider.getInstance().api.putMultipleDesignerCalendar(calendarRequests);
                    message.what = 5667;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError rfe) {
                    message.what = 153;
                    message.obj = rfe;
                    mainHandler.sendMessage(message);
                }
                return super.handleMessage(msg);
            case 5667:
                dismissProgress();
                String title = getString(R.string.label_success);
                String content = String.format(getString(R.string.message_calendar_updated),
                        (new SimpleDateFormat("MM/dd", Locale.TAIWAN)).format(date.getTime()));
                // After a whole-day change the success dialog closes this dialog on confirm; in
                // mixed mode a hint is shown and the dialog stays open for more edits.
                if (allHoliday) {
                    showTitledDialog(title, content, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog mMaterialDialog) {
                            super.onPositive(mMaterialDialog);
                            dismiss();
                        }
                    });
                } else if (allUnavailable) {
                    showTitledDialog(title, content, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog mMaterialDialog) {
                            super.onPositive(mMaterialDialog);
                            dismiss();
                        }
                    });
                } else {
                    showHintDialog(title);
                }
                // Afterwards the adapter is refreshed, the listener is notified and a
                // RELOAD_CALENDAR_DATA broadcast is sent.
                slotAdapter.notifyDataSetChanged();
                if (changeListener != null) {
                    changeListener.onCalendarChanged();
                }
                if (activity != null) {
                    activity.sendBroadcast(new Intent("RELOAD_CALENDAR_DATA"));
                }
                return super.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    /**
     * Implemented by the caller to react after a successful save.
     */
    public interface CalendarChangeListener {
        void onCalendarChanged();
    }

    /**
     * Optional; without a store the booking warning and the booked-slot marking are skipped.
     */
    public DesignerCalendarDialog setStore(Store store) {
        this.store = store;
        return this;
    }
}
