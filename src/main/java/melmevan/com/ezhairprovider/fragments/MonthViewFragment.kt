/*
 * Shows a month calendar of bookings for one designer, or for every designer in the current store,
 * and marks each working day with up to four colored booking entries plus an overflow count. Month
 * changes, pull-to-refresh and designer picks all lead to loadData, which cancels any earlier
 * load, clears the marks, then fills schemeMap from a per-month response cache or from the network
 * on the IO dispatcher. monthResponses and monthBookings are shared across loads and emptied
 * together by reloadData. Taps open a day dialog, long presses open the full booking list, and the
 * title or the back key switch to the week view.
 */
package melmevan.com.ezhairprovider.fragments

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.Calendar as MonthDay
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.dialogs.BookingCalendarDialog
import melmevan.com.ezhairprovider.model.MonthCalendarData
import melmevan.com.ezhairprovider.response.GetDesignerListInStoreCalendarResponse
import melmevan.com.ezhairprovider.response.GetDesignerMonthCalendarResponse
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.binding.CalendarBinding2 as CalendarBinding

class MonthViewFragment : BaseFragment() {
    /**
     * Set in onCreate: from VibratorManager on API 31 and newer, otherwise from the older system
     * service.
     */
    lateinit var vibrator: Vibrator
    private var binding: CalendarBinding? = null
    private var viewModeListener: CaleandarEmptyFragment.ViewModeListener? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use sits in view
     * callbacks or coroutines bound to the view lifecycle.
     */
    private val requireBinding: CalendarBinding get() = binding!!

    /**
     * Set to the current time in onCreate; reloadData scrolls to and loads the month it holds.
     */
    lateinit var calendar: Calendar
    lateinit var stringArray: Array<String>
    /**
     * Days with more bookings than this show this many entries plus one "N more" entry;
     * setSchemeDetailFor uses the same limit to decide whether to open the full list.
     */
    private var maxVisibleSchemes: Int = 4

    /**
     * Produces the same yyyy-MM keys that the month-change listener builds, so both paths hit the
     * same monthResponses entries.
     */
    private var monthFormat = SimpleDateFormat("yyyy-MM", Locale.TAIWAN)
    private var timeFormat = SimpleDateFormat("HHmm", Locale.TAIWAN)
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val twoDigitFormat: NumberFormat = DecimalFormat("00")

    /**
     * "-1" comes from the first popup menu entry and is sent to the server as "all".
     */
    private var designerId = ""
    private var storeId = 0
    var isFiltered = false
        private set

    /**
     * One entry per working day, handed as a whole to the calendar view by refreshSchemes; a later
     * entry for the same key replaces the earlier one.
     */
    var schemeMap: MutableMap<String, MonthDay> = HashMap()
        private set
    /**
     * Holds only successful responses, keyed by month string.
     */
    val monthResponses: MutableMap<String, GetDesignerMonthCalendarResponse> = HashMap()
    /**
     * Keyed by the day tag built in buildDayCalendar, so a long press can find the complete
     * booking list, including those hidden behind the overflow entry.
     */
    private val monthBookings: MutableMap<String, List<MonthCalendarData.MonthCalendarBooking>> = HashMap()
    /**
     * Only the latest load may run; see loadData.
     */
    private var loadJob: Job? = null

    var popupMenu: PopupMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.calendar = Calendar.getInstance()
        calendar.time = Date()
        stringArray = requireContext().resources.getStringArray(R.array.status_list)
        // The signed-in user's own id is the default designer until one is picked from the menu.
        designerId = session.current().id.toString()
        storeId = session.current().store_id

        vibrator =
            if (Build.VERSION.SDK_INT >= 31) {
                val vibratorManager =
                    requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = CalendarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = MonthViewFragment()
    }

    fun setViewModeListener(listener: CaleandarEmptyFragment.ViewModeListener?): MonthViewFragment {
        viewModeListener = listener
        return this
    }

    private suspend fun fetchMonthCalendar(
        month: String,
        designerId: String,
        storeId: Int
    ): GetDesignerMonthCalendarResponse? = withContext(Dispatchers.IO) {
        // Any failure, network or parsing, becomes null, which loadData treats the same as an
        // unsuccessful response.
        try {
            AppLogger.log("start getCalendarData: $month, designerId : $designerId")
            val params = HashMap<String, String>()
            params["month"] = month
            params["designer_id"] = if (designerId == "-1") "all" else designerId
            params["store_id"] = storeId.toString()
            // The filter adds a status parameter of "0" to the request.
            if (isFiltered) {
                params["status"] = "0"
            }
            val response = NetWorkDataProvider.getInstance().api.getDesignerMonthCalendar(params)
            AppLogger.log(response.toString())
            // The caller caches successful responses by month string only, so reloadData clears
            // that map whenever the designer or filter changes.
            response
        } catch (e: Exception) {
            AppLogger.log("getCalendarData error: $month, $e")
            null
        }
    }

    private suspend fun fetchDesignerListInStore(
        storeId: Int
    ): GetDesignerListInStoreCalendarResponse? = withContext(Dispatchers.IO) {
        // Errors are swallowed to null; setupStoreDesignerList then leaves the avatar and menu as
        // they were.
        try {
            AppLogger.log("start getDesignerListInStoreCalendar, storeId : $storeId")
            val response = NetWorkDataProvider.getInstance().api.getDesignerListInStoreCalendar(storeId)
            AppLogger.log(response.toString())
            response
        } catch (e: Exception) {
            null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the view regains focus and the back-key handler is attached
        // again.
        setupKeyListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view because the menu is anchored to the avatar view in that binding.
        popupMenu = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.titleText.text = monthFormat.format(calendar.time)
        requireBinding.titleText.setOnClickListener {
            viewModeListener?.onWeekSelected()
        }

        requireBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: MonthDay?) {
                AppLogger.log("onCalendarOutOfRange")
            }

            // isClick is false for selections the view makes on its own, such as scrolling, so
            // only a user tap opens the day dialog, with the date formatted as yyyy/MM/dd.
            override fun onCalendarSelect(calendar: MonthDay, isClick: Boolean) {
                val text = "${calendar.year}/${twoDigitFormat.format(calendar.month)}/${
                    twoDigitFormat.format(calendar.day)
                }"
                AppLogger.log("onCalendarSelect $text , isClick : $isClick")
                if (isClick) {
                    val dialog = BookingCalendarDialog.newInstance(text)
                    val fragmentManager = childFragmentManager
                    dialog.show(fragmentManager, "StoreCalendarDialogFragment")
                }
            }
        })

        // The view reports 1-based months here; formatting month 3 with twoDigitFormat gives "03",
        // which matches the keys from monthFormat.
        requireBinding.calendarView.setOnMonthChangeListener { year, month ->
            val text = "$year-${twoDigitFormat.format(month)}"
            requireBinding.titleText.text = text
            loadData(text, designerId, storeId)
        }

        requireBinding.calendarView.setOnCalendarLongClickListener(object :
            CalendarView.OnCalendarLongClickListener {
            override fun onCalendarLongClick(calendar: MonthDay?) {
                AppLogger.log("onCalendarLongClick")
                // Vibrates for 50 ms as feedback before deciding whether a detail list is shown.
                vibrator.vibrate(50)
                calendar?.let {
                    setSchemeDetailFor(it)
                }
            }

            override fun onCalendarLongClickOutOfRange(calendar: MonthDay?) {
                AppLogger.log("onCalendarLongClickOutOfRange")
            }
        }, true)

        requireBinding.refreshLayout.setOnRefreshListener {
            reloadData()
            // The pull spinner is hidden at once; progress is shown by the container overlay in
            // loadData instead.
            requireBinding.refreshLayout.isRefreshing = false
        }

        requireBinding.avatar.setOnClickListener {
            // The menu exists only after setupStoreDesignerList got a non-empty designer list.
            if (popupMenu != null) {
                popupMenu?.show()
            }
        }
        // first load of the month shown and of the designer menu
        reloadData()
    }

    private fun loadData(month: String, designerId: String, storeId: Int) {
        AppLogger.log("loadData : $month, designerId : $designerId")
        // Cancelling first keeps a slow response for an earlier month from drawing its marks over
        // the month now shown.
        loadJob?.cancel()
        // The view lifecycle scope cancels the job when the view is destroyed, so requireBinding
        // is never reached after binding is nulled.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Reset table with progress indicator
            showProgress()
            // Marks are cleared and pushed to the view before fetching, so a failed or empty month
            // shows a blank grid, not the previous month's marks.
            schemeMap.clear()
            refreshSchemes()

            // A cached month skips the network entirely; the fetch uses the designer and store
            // passed in, not the fields.
            val response = monthResponses[month] ?: fetchMonthCalendar(month, designerId, storeId)

            // A null response and an unsuccessful response are both skipped, so nothing is cached
            // and the grid stays empty.
            if (response?.isSuccess() == true) {
                monthResponses[month] = response
                addMonthData(response)
            }

            refreshSchemes()
            hideProgress()
        }
    }

    private fun showProgress() {
        requireBinding.container.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireBinding.container.visibility = View.GONE
    }

    private fun addMonthData(
        response: GetDesignerMonthCalendarResponse
    ) {
        response.data.forEach {
            val workingDate = it.workingDate
            val bookings = it.bookings
            addWorkingDay(workingDate, bookings)
            refreshSchemes()
        }
    }

    private fun addWorkingDay(
        date: Date,
        list: List<MonthCalendarData.MonthCalendarBooking>
    ) {
        // Reads the server date in the device's default time zone; Calendar.MONTH is 0-based,
        // hence the +1 to match the view's 1-based months.
        val cal = Calendar.getInstance()
        cal.time = date
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val newDay = buildDayCalendar(year, month, day, list)
        schemeMap[newDay.toString()] = newDay
    }

    private fun buildDayCalendar(
        year: Int,
        month: Int,
        day: Int,
        list: List<MonthCalendarData.MonthCalendarBooking>
    ): MonthDay {
        //Add schemes to calendar to show on calendar monthview
        val newDay = MonthDay()
        newDay.year = year
        newDay.month = month
        newDay.day = day
        newDay.schemeColor = -0x1000000

        //Setup date as tag
        newDay.scheme = "$year-$month-$day"
        // The tag is not zero-padded (month 3, day 5 give "-3-5"), and the same string is the
        // lookup key in setSchemeDetailFor.
        monthBookings[newDay.scheme] = list

        // With six bookings, indexes 0 to 3 add colored entries, index 4 adds "2 more" (6 - 4),
        // and index 5 adds nothing, giving five schemes.
        for ((j, booking) in list.withIndex()) {
            if (j < maxVisibleSchemes) {
                // parseColor throws IllegalArgumentException on a color string it cannot read,
                // which would stop building that day.
                val c: Int = Color.parseColor(booking.colorString)
                val name: String = booking.name
                var scheme = MonthDay.Scheme(c, name)
                // The booking is attached to the scheme so code drawing the day can reach it.
                scheme.obj = booking
                newDay.addScheme(scheme)
            } else {
                if (j == maxVisibleSchemes) {
                    newDay.addScheme(MonthDay.Scheme(0, "${list.size - j} more"))
                }
            }
        }
        return newDay
    }

    private fun setSchemeDetailFor(calendar: MonthDay) {
        val schemes = calendar.schemes ?: return
        // Only days that carry the overflow entry open the list: four bookings give four schemes
        // and return here, five give five and continue.
        if (schemes.size <= maxVisibleSchemes) return
        val bookings = monthBookings[calendar.scheme] ?: return
        val fragment: BookingListFragment = BookingListFragment.newInstance()
        fragment.bookingList = bookings
        fragment.show(childFragmentManager, "SchemeDetailDialogFragment")
    }

    private fun refreshSchemes() {
        requireBinding.calendarView.setSchemeDate(schemeMap)
    }

    private fun setupStoreDesignerList() {
        AppLogger.log("setupStoreDesignerList called")
        viewLifecycleOwner.lifecycleScope.launch {
            // Reads the store from the session again instead of using the storeId field.
            val storeId: Int = session.current().store_id
            val response = fetchDesignerListInStore(storeId)
            if (response != null) {
                if (response.isSuccess() && response.data.size > 0) {
                    val list = response.data
                    requireBinding.avatar.visibility = View.VISIBLE
                    // A new menu is built on every call, and each menu pick calls reloadData,
                    // which calls this again, so the menu is rebuilt after every selection.
                    this@MonthViewFragment.popupMenu =
                        PopupMenu(requireContext(), requireBinding.avatar)
                    // Fixed first entry with item id -1, which becomes designerId "-1" and then
                    // "all" in the month request.
                    popupMenu?.menu?.add(
                        0,
                        -1,
                        0,
                        "不拘"
                    )
                    list.forEach {
                        // Item ids are the designer ids, so the click handler can turn itemId
                        // straight back into designerId.
                        popupMenu?.menu?.add(0, it.designerId, 0, it.designerName)
                    }
                    popupMenu?.setOnMenuItemClickListener { item: MenuItem ->
                        AppLogger.log("item selected : ${item.itemId}")
                        requireBinding.subtitleText.text = item.title
                        requireBinding.subtitleText.visibility = View.VISIBLE
                        designerId = "${item.itemId}"
                        reloadData()
                        return@setOnMenuItemClickListener true
                    }
                } else {
                    // A failed or empty list hides the avatar and subtitle; a null response from a
                    // thrown error changes nothing.
                    requireBinding.avatar.visibility = View.GONE
                    requireBinding.subtitleText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Public entry point used by refresh, the designer menu and first view creation; it assumes
     * the binding exists.
     */
    fun reloadData() {
        val monthText = monthFormat.format(calendar.time)
        AppLogger.log("reLoadData : $monthText")
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // If this scroll makes the month-change listener call loadData, the loadData call below
        // cancels that job, so only one load for the month stays active.
        requireBinding.calendarView.scrollToCalendar(year, month, day)
        // Both caches are keyed without the designer or filter, so they must be emptied before
        // loading for new criteria.
        monthResponses.clear()
        monthBookings.clear()
        loadData(monthText, designerId, storeId)
        setupStoreDesignerList()
    }

    fun setupKeyListener() {
        // The view must be focusable and focused to receive hardware key events at all.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key release is consumed, so the press itself falls through with false.
                if (event.action == KeyEvent.ACTION_UP) {
                    viewModeListener?.onWeekSelected()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }
}
