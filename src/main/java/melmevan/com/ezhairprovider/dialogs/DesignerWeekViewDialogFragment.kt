/*
 * Shows a designer's bookings and working time slots in a full-screen week calendar, loading data
 * day by day as the user scrolls. Each scroll starts a coroutine that, for every visible day,
 * builds booking events first and then time-slot events, leaving out slots that a booking covers.
 * All events go into one shared map, which onMonthChange filters for the calendar. Responses are
 * cached per date string, and reloadData drops a day's cache and events before fetching again.
 * Tapping a booking opens its detail dialog, and tapping a slot opens a bottom sheet to add a
 * booking or toggle the slot's status; each of these reloads that day afterward.
 */
package melmevan.com.ezhairprovider.dialogs

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.binding.CalendarBinding
import app.booking.dialog.AddDesignerBookingDialog
import com.alamkanak.weekview.DateTimeInterpreter
import com.alamkanak.weekview.MonthLoader
import com.alamkanak.weekview.WeekView
import com.alamkanak.weekview.WeekViewEvent
import com.balysv.materialmenu.MaterialMenuDrawable
import com.google.android.material.bottomsheet.BottomSheetDialog
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.model.Booking
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate
import melmevan.com.ezhairprovider.request.PutDesignerCalendarRequest
import melmevan.com.ezhairprovider.response.BaseResponse
import melmevan.com.ezhairprovider.response.DesignerTimeSlot
import melmevan.com.ezhairprovider.response.GetBookingResponse
import melmevan.com.ezhairprovider.response.GetDesignerTimeSlotResponse
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import logging.AppLogger
import util.SessionManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Registers itself as the calendar's listener for event taps, month loading, long presses and
 * empty-area taps; only event taps and month loading do real work here, while empty-area taps are
 * just logged.
 */
class DesignerWeekViewDialogFragment : BaseDialogFragment(), WeekView.EventClickListener,
    MonthLoader.MonthChangeListener, WeekView.EventLongPressListener,
    WeekView.EmptyViewClickListener, WeekView.EmptyViewLongPressListener {

    private var _binding: CalendarBinding? = null
    /**
     * Non-null access to the inflated layout; throws if read while _binding is still null, so it
     * is usable only after onCreateView has run.
     */
    private val binding: CalendarBinding
        get() = _binding!!

    /**
     * Formats days as yyyy-MM-dd in the default locale. These strings are the keys of both caches
     * and the match used by reloadData's event removal, so every working date passed around must
     * have this same shape.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Bookings and time slots are kept by id so onEventClick can turn a tapped event's id back
     * into its source object.
     */
    private val bookingsById = SparseArray<Booking>()
    /**
     * Holds every event built so far across all loaded days, keyed by booking or time-slot id;
     * onMonthChange reads only from here.
     */
    private val eventsById = HashMap<Int, WeekViewEvent>()
    private var today = ""
    private val timeSlotsById = SparseArray<DesignerTimeSlot>()
    /**
     * Hour the calendar jumps to while it still shows hour 0; recomputed from the earliest time
     * slot in createTimeSlotEvents.
     */
    private var startHour = 8
    /**
     * When true a time slot event spans 15 minutes, otherwise 30.
     */
    private var timeSlot15Active = false
    private var allowAppAddBooking: Boolean = false
    /**
     * Latest scroll-triggered load; a newer scroll cancels it so only the current visible range
     * keeps loading.
     */
    private var reloadJob: Job? = null

    /**
     * Number of days shown at once and also the number of days loaded per scroll.
     */
    private val visibleDays = 3
    private val workingDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var dayNameFormat = SimpleDateFormat("EEE", Locale.getDefault())
        private set

    /**
     * Only successful responses are stored, per yyyy-MM-dd day, so after a failure the next load
     * for that day fetches again.
     */
    private val cachedBookings = hashMapOf<String, GetBookingResponse>()
    private val cachedTimeSlots = hashMapOf<String, GetDesignerTimeSlotResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.WeekViewFullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel disabled, back presses and outside taps do not close the dialog by
        // themselves, which is why the key listener below dismisses explicitly.
        isCancelable = false
        binding.menuView.setState(MaterialMenuDrawable.IconState.ARROW)
        binding.menuView.setOnClickListener {
            dismiss()
        }
        val dialog = dialog
        dialog?.setOnKeyListener { _, keyCode, event ->
            // dismiss DialogFragment by back key
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                AppLogger.log("Back key pressed.")
                dismiss()
            }
            // Returning false leaves the key event unconsumed.
            false
        }

        binding.calendar.setOnEventClickListener(this)
        binding.calendar.setMonthChangeListener(this)
        binding.calendar.setEventLongPressListener(this)
        binding.calendar.setEmptyViewLongPressListener(this)
        binding.calendar.setEmptyViewClickListener(this)
        binding.calendar.setScrollListener { newFirstVisibleDay: Calendar, oldFirstVisibleDay: Calendar ->
            AppLogger.log("onFirstVisibleDayChanged() called with: newFirstVisibleDay = [${dateFormat.format(newFirstVisibleDay.time)}], oldFirstVisibleDay = [$oldFirstVisibleDay]")
            reloadJob?.cancel()
            reloadJob = lifecycleScope.launch {
                showLoading()
                loadData(dateFormat.format(newFirstVisibleDay.time))
                // Loads the first visible day, then the following visibleDays - 1 days one after
                // another; with 3 visible days starting on day D that is D, D+1 and D+2.
                for (i in 1 until visibleDays) {
                    (newFirstVisibleDay.clone() as Calendar).apply {
                        add(Calendar.DAY_OF_MONTH, i)
                        loadData(dateFormat.format(time))
                    }
                }
                // A cancelled job can stop before reaching this line, but the job that replaced it
                // shows and hides the loading view itself.
                hideLoading()
            }
        }

        binding.calendar.setNumberOfVisibleDays(visibleDays)
        // False gives full weekday names in the column headers.
        setupDateTimeInterpreter2(false)

        // Read through non-null calls, so a missing designer or store throws here, unlike the
        // safe-call chain below.
        timeSlot15Active = SessionManager.getInstance().designer.store.isTimeSlot15Active
        today = dateFormat.format(Calendar.getInstance().time)
        SessionManager.getInstance()?.let { manager ->
            manager.designer?.let { designerDb ->
                if (designerDb.cvmsPermissionAdvanceTemplates != null && designerDb.cvmsPermissionAdvanceTemplates.isNotEmpty()) {
                    val item = designerDb.cvmsPermissionAdvanceTemplates[0] as CvmsPermissionAdvanceTemplate
                    allowAppAddBooking = item.allowAppAddBooking
                }
            }
        }
    }

    /**
     * Turns one day's bookings into calendar events and returns their booked intervals, which
     * createTimeSlotEvents uses to hide covered slots.
     */
    private fun createBookingEvents(
        response: GetBookingResponse,
    ): List<DateRange> {
        val formatDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN)
        val formatTime = SimpleDateFormat("HH:mm", Locale.TAIWAN)
        val inactiveTimes: MutableList<DateRange> = arrayListOf()
        for (booking in response.data) {
            // Stored before parsing, so a booking whose start time fails to parse can still be
            // found by id even though it gets no event or interval.
            bookingsById.put(booking.id, booking)
            try {
                val startDate = formatDateTime.parse(booking.startTime)
                val startTime = Calendar.getInstance()
                startTime.time = startDate
                // End is start plus elapsedTime minutes, e.g. a 10:00 start with 90 gives 11:30.
                val endTime = (startTime.clone() as Calendar).also { it.add(Calendar.MINUTE, booking.elapsedTime) }
                inactiveTimes.add(DateRange(startTime.time, endTime.time))
                // The title is the start time, an image marker and the customer name, with [N]
                // added when isDbNewOld is set, then one line per service that has an item name.
                val text = StringBuilder().apply {
                    append(formatTime.format(startDate))
                    append(" [image]")
                    append(" ")
                    append(booking.userName)
                    if (booking.isDbNewOld) {
                        append("[N]")
                    }
                    append("\n")
                    for (service in booking.designerBookingServices) {
                        if (service.itemName != null) {
                            append(service.itemName)
                            append("\n")
                        }
                    }
                }

                var color = Color.parseColor("#77FF77")
                // Bookings with status id 3 get the second fixed color instead of the default one.
                if (booking.bookingStatus.id == 3) {
                    color = Color.parseColor("#DDDDDD")
                }

                val bookingEvent = WeekViewEvent(booking.id.toLong(), text.toString(), startTime, endTime).apply {
                    // When a user is present and isGender is false, the name is repeated as second
                    // text in its own color.
                    if (booking.user != null && !booking.user.isGender) {
                        setSecondText(booking.userName)
                        setSecondTextColor(Color.parseColor("#F00078"))
                    }

                    // Picks a source icon by fromCvms code; codes not listed here get no icon.
                    when (booking.fromCvms) {
                        0, 20 -> setSourceIcon(resources.getDrawable(R.drawable.subtract_from_cvms))
                        2 -> setSourceIcon(resources.getDrawable(R.drawable.sm_from_cvms))
                        4 -> setSourceIcon(resources.getDrawable(R.drawable.sp_from_cvms))
                        5 -> setSourceIcon(resources.getDrawable(R.drawable.icon_line_from_cvms))
                        6 -> setSourceIcon(resources.getDrawable(R.drawable.drawer_logo_img))
                        7 -> setSourceIcon(resources.getDrawable(R.drawable.tx_cvms))
                        8 -> setSourceIcon(resources.getDrawable(R.drawable.icon_lb_from_cvms))
                        9 -> setSourceIcon(resources.getDrawable(R.drawable.bm_from_sapp))
                        11 -> setSourceIcon(resources.getDrawable(R.drawable.sb_from_cvms))
                        12 -> setSourceIcon(resources.getDrawable(R.drawable.icon_location_from_cvms))
                        15, 22 -> setSourceIcon(resources.getDrawable(R.drawable.icon_agoda_from_cvms))
                        16, 17 -> setSourceIcon(resources.getDrawable(R.drawable.bm_from_cvms))
                        23 -> setSourceIcon(resources.getDrawable(R.drawable.iconly_map_user_contact_from_cvms))
                        24 -> setSourceIcon(resources.getDrawable(R.drawable.icon_ic_booking_from_booking))
                    }
                    setColor(color)
                }
                // Keyed by booking id, so building the same day again replaces a booking's earlier
                // event.
                eventsById[booking.id] = bookingEvent
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return inactiveTimes
    }

    /**
     * Turns one day's time slots into calendar events, skipping slots covered by a booked
     * interval, then sets the opening hour and scrolls to today.
     */
    private fun createTimeSlotEvents(
        response: GetDesignerTimeSlotResponse,
        inactiveTimes: List<DateRange>?,
    ) {
        val formatDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN)
        // Tracks the smallest bookingTimeslotId seen, starting from 96; ids above 96 never lower
        // it.
        var lastTimeSlotId = 96
        for (timeSlot in response.data) {
            timeSlotsById.put(timeSlot.id, timeSlot)
            val tmpStartTime = formatDateTime.parse(timeSlot.workingDate)
            val startTime = Calendar.getInstance()
            if (tmpStartTime != null) {
                // With workingDate at midnight, id 1 starts at 00:00 and id 37 starts 540 minutes
                // later at 09:00.
                startTime.time = tmpStartTime
                // each timeslot id is a 15 minute step from the start of the working day
                startTime.add(Calendar.MINUTE, 15 * timeSlot.bookingTimeslotId - 15)
                val endTime = startTime.clone() as Calendar
                endTime.add(Calendar.MINUTE, if (timeSlot15Active) 15 else 30)

                val text = StringBuilder()
                // Slots with isStatus set get the not-on-duty label and one color; other slots get
                // no text and a different color.
                val color = if (timeSlot.isStatus) {
                    text.append(resources.getString(R.string.not_on_duty_state))
                    Color.parseColor("#D1E4E0")
                } else {
                    // 予約区間は表示しない
                    Color.parseColor("#05000000")
                }

                // Testing one minute after the start keeps a slot that begins exactly when a
                // booking ends from counting as booked, since range ends are inclusive. With a
                // booking from 10:00 to 11:30, a slot at 11:00 checks 11:01 and is hidden, while a
                // slot at 11:30 checks 11:31 and is shown.
                val checkTime = startTime.clone() as Calendar
                checkTime.add(Calendar.MINUTE, 1)
                val countOnly = if (inactiveTimes != null) {
                    isDateBooked(inactiveTimes, checkTime.time)
                } else {
                    false
                }

                // Booked slots get no event at all, so a tap in that area can only hit the
                // booking.
                if (!countOnly) {
                    val timeSlotEvent = WeekViewEvent(timeSlot.id.toLong(), text.toString(), startTime, endTime).also {
                        it.setColor(color)
                    }
                    eventsById[timeSlot.id] = timeSlotEvent
                }
            }
            // A slot whose working date parsed as null still counts toward the earliest id here.
            if (timeSlot.bookingTimeslotId <= lastTimeSlotId) {
                lastTimeSlotId = timeSlot.bookingTimeslotId
            }
        }
        if (lastTimeSlotId > 0) {
            // Example: smallest id 37 gives 15 * 36 / 60 = 9, so the day opens at 09:00; id 1
            // gives hour 0.
            startHour = (15 * (lastTimeSlotId - 1)) / 60
        }
        // Runs after every time-slot load, so each load returns the calendar to today; the hour
        // jump happens only while the first visible hour is still 0.
        binding.calendar.goToToday()
        if (binding.calendar.firstVisibleHour == 0.0) {
            binding.calendar.goToHour(startHour.toDouble())
        }
    }

    /**
     * Forces a fresh fetch for one day by dropping both cached responses and every event starting
     * that day. bookingsById and timeSlotsById are not cleared; new entries overwrite those with
     * the same id.
     */
    private fun reloadData(workingDate: String) {
        cachedBookings.remove(workingDate)
        cachedTimeSlots.remove(workingDate)
        // Matches events by their start day in dateFormat form, so workingDate must be yyyy-MM-dd.
        eventsById.entries.removeAll { dateFormat.format(it.value.startTime.time) == workingDate }
        lifecycleScope.launch {
            showLoading()
            loadData(workingDate)
            hideLoading()
        }
    }

    /**
     * Bookings are handled before time slots because hiding slots needs the booked intervals. If
     * bookings are neither cached nor fetched successfully, inactiveTimes stays null and no slot
     * is hidden.
     */
    private suspend fun loadData(workingDate: String) {
        AppLogger.log("start loadData: $workingDate")
        // load booking
        var inactiveTimes: List<DateRange>? = null
        val cachedBooking = cachedBookings[workingDate]
        if (cachedBooking != null) {
            AppLogger.log("$workingDate has cached booking data")
            // Cached data is built into events again; the results overwrite the same ids in
            // eventsById.
            inactiveTimes = createBookingEvents(cachedBooking)
        } else {
            // fetch booking
            val response = fetchBooking(workingDate)
            if (response != null && response.isSuccess) {
                cachedBookings[workingDate] = response
                inactiveTimes = createBookingEvents(response)
            }
        }
        // load timeslot
        val cachedTimeSlot = cachedTimeSlots[workingDate]
        if (cachedTimeSlot != null) {
            createTimeSlotEvents(cachedTimeSlot, inactiveTimes)
        } else {
            // fetch timeslot
            val response = fetchDesignerTimeSlot(workingDate)
            if (response != null && response.isSuccess) {
                cachedTimeSlots[workingDate] = response
                createTimeSlotEvents(response, inactiveTimes)
            }
        }
    }

    /**
     * Runs the blocking API call on the IO dispatcher and turns any exception into null, which
     * loadData treats like a failed response. The same designer id is passed as both designer and
     * login designer.
     */
    private suspend fun fetchBooking(workingDate: String): GetBookingResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val designerId = dataManager.designer.id
                val loginDesignerId = dataManager.designer.id
                AppLogger.log("start getBooking: $workingDate")
                val booking = NetWorkDataProvider.getInstance().api.getBookingSimple(workingDate, designerId, loginDesignerId)
                AppLogger.log(booking.toString())
                booking
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Same pattern as fetchBooking: IO dispatcher, and null on any exception.
     */
    private suspend fun fetchDesignerTimeSlot(workingDate: String): GetDesignerTimeSlotResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val designerId = dataManager.designer.id
                AppLogger.log("start getDesignerTimeslot: $workingDate")
                val timeSlot = NetWorkDataProvider.getInstance().api.getDesignerTimeSlot(designerId, workingDate)
                AppLogger.log(timeSlot.toString())
                timeSlot
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * True as soon as any range contains date; an empty list gives false.
     */
    private fun isDateBooked(dateRangeList: List<DateRange>, date: Date): Boolean {
        dateRangeList.forEach {
            if (it.contains(date)) {
                return true
            }
        }
        return false
    }

    /**
     * Interval between two instants. Both bounds are set by the only constructor, so the !! in
     * contains always finds values.
     */
    class DateRange {
        private var start: Date? = null
        private var end: Date? = null

        constructor(startDate: Date, endDate: Date) {
            start = startDate
            end = endDate
        }

        operator fun contains(testDate: Date): Boolean {
            // Both ends are inclusive, so a time equal to the end still counts as inside.
            return testDate.time >= start!!.time && testDate.time <= end!!.time
        }
    }

    /**
     * Gives the calendar the built events that start in the requested month. Calendar.MONTH is
     * zero-based, hence the + 1 before comparing with newMonth; a May event has MONTH 4 and
     * matches newMonth 5. Only events already in eventsById can be returned.
     */
    override fun onMonthChange(newYear: Int, newMonth: Int): List<WeekViewEvent> {
        AppLogger.log("onMonthChange() called with: newYear = [$newYear], newMonth = [$newMonth]")
        val monthEvents = arrayListOf<WeekViewEvent>()
        for ((_, event) in eventsById) {
            if (event.startTime.get(Calendar.MONTH) + 1 == newMonth && event.startTime.get(Calendar.YEAR) == newYear) {
                monthEvents.add(event)
            }
        }
        return monthEvents
    }

    override fun onEventLongPress(event: WeekViewEvent, eventRect: RectF) {
    }

    override fun onEmptyViewLongPress(time: Calendar) {
    }

    override fun onEmptyViewClicked(time: Calendar) {
        AppLogger.log("onEmptyViewClicked, timed : " + time.time)
    }

    /**
     * Booking lookup comes first; a time slot is tried only when no booking has the id, and an id
     * found in neither map does nothing.
     */
    override fun onEventClick(event: WeekViewEvent, eventRect: RectF) {
        AppLogger.log("onEventClick, event id : " + event.id)
        val booking = bookingsById[event.id.toInt()]
        booking?.let {
            AppLogger.log("onEventClick, booking : $booking")
            // DateFormat.parse reads only the leading yyyy-MM-dd and ignores any trailing text
            // such as a time, so the result is the day key used by the caches and reloadData.
            val workingDate = SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(workingDateFormat.parse(booking.workingDate))
            MessageDetailDialogFragment().withBooking(booking).withCompletionListener { _ ->
                reloadData(workingDate)
            }.show(requireFragmentManager(), "MessageDetailFragment")
            return
        }
        val timeSlot = timeSlotsById[event.id.toInt()]
        timeSlot?.let {
            AppLogger.log("onEventClick, timeSlot : " + com.google.gson.Gson().toJson(timeSlot))
            showTimeSlotAction(timeSlot)
        }
    }

    /**
     * Offers cancel, add-booking and status-toggle actions for one time slot in a bottom sheet;
     * both real actions act on the slot's day and reload it afterward.
     */
    private fun showTimeSlotAction(timeSlot: DesignerTimeSlot) {
        AppLogger.log("showTimeSlotAction called")
        val workingDate = SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(workingDateFormat.parse(timeSlot.workingDate))
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.custom_designer_actions, null)

        val title = view.findViewById<TextView>(R.id.tvAction)!!
        val cancelText = view.findViewById<View>(R.id.tvCancel)!!
        val addReservationText = view.findViewById<View>(R.id.tvAddReservation)!!
        val changeReservationStateText = view.findViewById<TextView>(R.id.tvChangeReservationState)!!

        // Title names the slot's booking time slot.
        title.text = resources.getString(R.string.someone_action_tips, timeSlot.bookingTimeslot.name)
        // The state button shows the not-on-duty label when isStatus is set and the acceptance
        // label otherwise; tapping it sends the opposite value.
        if (timeSlot.isStatus) {
            changeReservationStateText.setText(R.string.not_on_duty_state)
        } else {
            changeReservationStateText.setText(R.string.state_acceptance)
        }

        bottomSheetDialog.setContentView(view)
        cancelText.setOnClickListener {
            AppLogger.log("tvCancel, clicked")
            bottomSheetDialog.dismiss()
        }

        addReservationText.setOnClickListener {
            AppLogger.log("tvAddReservation, clicked")
            bottomSheetDialog.dismiss()

            val designerId = timeSlot.designerId
            showDefaultProgress()
            try {
                // Fetches the day's time slots again before opening the add dialog, so the dialog
                // gets the server's current list rather than the cached one.
                NetWorkDataProvider.getInstance().api.getDesignerTimeSlotAsync(designerId, workingDate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response: GetDesignerTimeSlotResponse ->
                        dismissProgress()
                        if (response.isSuccess) {
                            try {
                                // The add dialog receives a new slot that carries only the tapped
                                // slot's booking time slot id and name.
                                val newTimeSlot = DesignerTimeSlot()
                                val bookingTimeslot = DesignerTimeSlot.BookingTimeSlot()

                                bookingTimeslot.id = timeSlot.bookingTimeslot.id
                                bookingTimeslot.name = timeSlot.bookingTimeslot.name
                                newTimeSlot.bookingTimeslot = bookingTimeslot
                                AddDesignerBookingDialog()
                                    .setWorkingDate(dateFormat.format(workingDateFormat.parse(timeSlot.workingDate)))
                                    .setTimeSlots(response.data)
                                    .setTimeSlot(newTimeSlot)
                                    .setDesignerId(designerId)
                                    .setCallback {
                                        reloadData(workingDate)
                                        // Besides reloading this day, broadcasts
                                        // RELOAD_CALENDAR_DATA through the host context.
                                        hostContext.sendBroadcast(Intent("RELOAD_CALENDAR_DATA"))
                                    }.show(requireFragmentManager(), "AddCustomerDialogFragment")
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                    }, { throwable: Throwable ->
                        val message = mainHandler!!.obtainMessage()
                        message.what = 153
                        message.obj = throwable
                        mainHandler!!.sendMessage(message)
                    })
            } catch (e1: ParseException) {
                e1.printStackTrace()
            }
        }
        changeReservationStateText.setOnClickListener {
            AppLogger.log("tvChangeReservationState, clicked")
            bottomSheetDialog.dismiss()
            val id = timeSlot.id
            val isStatus = !timeSlot.isStatus
            updateBookingStatus(id, isStatus, workingDate)
        }
        // Hidden unless the first advance template allowed adding bookings from the app.
        addReservationText.visibility = if (!allowAppAddBooking) View.GONE else View.VISIBLE
        bottomSheetDialog.show()
    }

    /**
     * Sends the new status for the time slot with this id; on a successful response the day is
     * reloaded so the slot's label and color change. Errors go to mainHandler the same way as in
     * the add flow.
     */
    private fun updateBookingStatus(id: Int, isStatus: Boolean, workingDate: String) {
        val trial = PutDesignerCalendarRequest()
            .setStatus(isStatus)
        NetWorkDataProvider.getInstance().api.putDesignerCalendarRx(id, trial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: BaseResponse ->
                    if (response.isSuccess) {
                        reloadData(workingDate)
                    }
                },
                { throwable: Throwable ->
                    val message = mainHandler.obtainMessage()
                    message.what = 153
                    message.obj = throwable
                    mainHandler.sendMessage(message)
                }
            )
    }

    /**
     * Column headers show the weekday name, or only its first letter when shortDate is true, with
     * the month/day on a second line; trimIndent strips the raw string's shared indentation. Hour
     * labels are the plain hour with :00, so 9 gives 9:00.
     */
    private fun setupDateTimeInterpreter2(shortDate: Boolean) {
        AppLogger.log("setupDateTimeInterpreter() called with: shortDate = [$shortDate]")
        binding.calendar.setDateTimeInterpreter(object : DateTimeInterpreter {
            override fun interpretDate(date: Calendar): String {
                val weekday: String = dayNameFormat.format(date.time)
                val format = SimpleDateFormat(" M/d", Locale.getDefault())
                return """
                ${if (shortDate) weekday[0].toString() else weekday}
                ${format.format(date.time)}
                """.trimIndent()
            }

            override fun interpretTime(hour: Int): String {
                return "$hour:00"
            }
        })
    }

    /**
     * Shown while each loadData run started by scrolling or by reloadData is in progress.
     */
    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }
}
