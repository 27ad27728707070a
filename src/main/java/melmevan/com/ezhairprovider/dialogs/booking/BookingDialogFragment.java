/*
 * A full-screen dialog that lists one day's time slots for the current designer, with that day's
 * bookings merged in by TimeSlotAdapter2. Loading runs as a chain of handler messages: 50 on the
 * worker fetches bookings synchronously, and 306 on the main thread checks the result. Then 784 on
 * the worker fetches time slots, and 4880 on the main thread builds the list or the empty state.
 * Tapping a slot asks for confirmation, then 1571 flips its status on the server and 5667 flips
 * the local copy and refreshes. Booking taps, the add button and the schedule link open other
 * dialogs whose completion restarts the chain. setDate must be called before the view is created.
 */
package melmevan.com.ezhairprovider.dialogs.booking;

import adapters.TimeSlotAdapter2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.dialog.AddDesignerBookingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.dialogs.MessageDetailDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingTimeDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.request.PutDesignerCalendarRequest;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetDesignerTimeSlotResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit.RetrofitError;

public class BookingDialogFragment
        extends BaseDialogFragment
        implements TimeSlotAdapter2.TimeSlotClickListener, TimeSlotAdapter2.BookingClickListener {

    /**
     * Required: onViewCreated and every request format it without a null check.
     */
    private Calendar date;
    /**
     * Formats dates as yyyy-MM-dd for the API; it is created in onCreateView, before the first
     * load runs.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Kept between the 50 and 4880 steps, because the adapter is built from both responses.
     */
    private GetBookingResponse bookingResponse;
    /**
     * The add button's click also reads this, which is why that button stays disabled until step
     * 4880.
     */
    private GetDesignerTimeSlotResponse timeSlotResponse;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView addButton;
    private TextView emptyText;
    private TimeSlotAdapter2 timeSlotAdapter;

    @BindView(R.id.tvToSettingSchedule)
    TextView tvToSettingSchedule;

    /**
     * Restarts the load chain at 50 and hides the list until step 306 or 4880 shows it again; it
     * does not show the progress bar itself.
     */
    private void reloadTimeSlots() {
        recyclerView.setVisibility(View.GONE);
        workerHandler.sendEmptyMessage(50);
    }

    public BookingDialogFragment setDate(Calendar date) {
        this.date = date;
        return this;
    }

    @Override
    public void onTimeSlotClick(DesignerTimeSlot timeSlot) {
        String updateText;
        String contentText;
        // An enabled slot (status true) offers to disable it and a disabled one offers to enable
        // it. The message shows the date as yyyy/MM/dd followed by the slot name.
        if (timeSlot.isStatus()) {
            updateText = activity.getString(R.string.do_time_slot_disabled);
            contentText = String.format(activity.getString(R.string.message_do_time_slot_disabled),
                    String.format("%s %s",
                            new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(date.getTime()),
                            timeSlot.getBookingTimeslot().getName()));
        } else {
            updateText = activity.getString(R.string.do_time_slot_enabled);
            contentText = String.format(activity.getString(R.string.message_do_time_slot_enabled),
                    String.format("%s %s",
                            new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(date.getTime()),
                            timeSlot.getBookingTimeslot().getName()));
        }

        new MaterialDialog.Builder(activity)
                .title(updateText)
                .titleColor(ContextCompat.getColor(activity, R.color.mainColor))
                .content(contentText)
                .negativeText(R.string.text_cancel)
                .positiveText(R.string.text_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showDefaultProgress();
                        Message message = workerHandler.obtainMessage();
                        message.what = 1571;
                        // The clicked slot travels to the worker so that step 5667 can update that
                        // same object.
                        message.obj = timeSlot;
                        workerHandler.sendMessage(message);
                    }
                })
                .show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A detached fragment drops the message, which also stops the rest of the load chain.
        if (!isAdded()) return false;

        switch (msg.what) {
            // query the bookings of the day
            case 50:
                try {
                    // A blocking Retrofit call, run on the worker thread; a RetrofitError is
                    // forwarded to mainHandler as message 153.
                    bookingResponse = NetWorkDataProvider.getInstance().api.getBooking(dateFormat.format(date.getTime()), dataManager.getDesigner().getId(), dataManager.getDesigner().getId());
                    mainHandler.sendEmptyMessage(306);

                } catch (RetrofitError e) {
                    Message message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = e;
                    mainHandler.sendMessage(message);
                }
                break;

            // bookings loaded
            case 306:
                // On failure the chain stops here: the progress bar is hidden and the list is
                // shown without fetching slots.
                if (bookingResponse.isSuccess()) {
                    workerHandler.sendEmptyMessage(784);
                } else {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;

            // query the designer's time slots
            case 784:
                try {
                    timeSlotResponse = NetWorkDataProvider.getInstance().api.getDesignerTimeSlot(dataManager.getDesigner().getId(), dateFormat.format(date.getTime()));
                    mainHandler.sendEmptyMessage(4880);
                } catch (RetrofitError e) {
                    Message message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = e;
                    mainHandler.sendMessage(message);
                }
                break;

            // time slots loaded
            case 4880:
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Enabled only now, because its click handler needs timeSlotResponse.
                addButton.setEnabled(true);

                // An unsuccessful slot response leaves the previous adapter and empty-state views
                // as they were.
                if (timeSlotResponse.isSuccess()) {
                    // A non-empty day gets a fresh adapter. An empty day clears the list and shows
                    // the schedule link and empty text, and the add button becomes INVISIBLE, so
                    // it keeps its layout space.
                    if (timeSlotResponse.getData().size() > 0) {
                        timeSlotAdapter = new TimeSlotAdapter2(activity, timeSlotResponse.getData(), bookingResponse.getData());
                        timeSlotAdapter.setTimeSlotClickListener(this);
                        timeSlotAdapter.setBookingClickListener(this);
                        recyclerView.setAdapter(timeSlotAdapter);
                        tvToSettingSchedule.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                        addButton.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setAdapter(null);
                        tvToSettingSchedule.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            // toggle a time slot on the server
            case 1571:
                DesignerTimeSlot timeSlot = (DesignerTimeSlot) msg.obj;
                PutDesignerCalendarRequest request = new PutDesignerCalendarRequest()
                        .setStatus(!timeSlot.isStatus());
                // One message is obtained before the try so the success and error paths both reuse
                // it.
                Message message = mainHandler.obtainMessage();
                try {
                    NetWorkDataProvider.getInstance().api.putDesignerCalendar(timeSlot.getId(), request);
                    message.what = 5667;
                    message.obj = timeSlot;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError e) {
                    message.what = 153;
                    message.obj = e;
                    mainHandler.sendMessage(message);
                }
                break;

            // time slot toggled
            case 5667:
                dismissProgress();
                DesignerTimeSlot updateTimeSlot = (DesignerTimeSlot) msg.obj;
                // Flips the local status to match the server. The adapter holds this same object,
                // so notifyDataSetChanged shows the change without a reload.
                updateTimeSlot.setStatus(!updateTimeSlot.isStatus());
                timeSlotAdapter.notifyDataSetChanged();
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onBookingClick(Booking booking) {
        // When the booking detail dialog completes, the whole day reloads, since the booking may
        // have changed.
        new MessageDetailDialogFragment()
                .withBooking(booking)
                .withCompletionListener((v) -> {
                    reloadTimeSlots();
                }).show(getFragmentManager(), "MessageDetailFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.QrDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        return inflater.inflate(R.layout.fragment_booking_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds tvToSettingSchedule and its click to toSchedule.
        ButterKnife.bind(this, view);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.materialMenu);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(v -> dismiss());

        TextView title = (TextView) view.findViewById(R.id.time_slot_title);
        title.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(date.getTime()));

        addButton = (TextView) view.findViewById(R.id.tvAdd);
        // Disabled until step 4880 has run at least once.
        addButton.setEnabled(false);
        addButton.setOnClickListener(v -> {
            new AddDesignerBookingDialog()
                    .setWorkingDate(dateFormat.format(date.getTime()))
                    .setTimeSlots(timeSlotResponse.getData())
                    .setCallback(() -> {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        workerHandler.sendEmptyMessage(50);
                        activity.sendBroadcast(new Intent("RELOAD_CALENDAR_DATA"));
                    })
                    .show(getFragmentManager(), "AddCustomerDialogFragment");
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        emptyText = (TextView) view.findViewById(R.id.empty_text);

        // Starts the first load once all views are found, because steps 306 and 4880 touch them.
        reloadTimeSlots();
    }

    @OnClick(R.id.tvToSettingSchedule)
    public void toSchedule() {
        // Completing the schedule settings reloads the slots, so a day that was empty can fill in.
        new SettingTimeDialogFragment()
                .setCompleteListener((v) -> reloadTimeSlots())
                .show(getFragmentManager(), "SettingCalendarDialogFragment");
    }
}
