/*
 * Renders a list of bookings as rows inside a dialog fragment. The caller assigns bookingList
 * before the view is created, and onViewCreated inflates one header row per booking, choosing the
 * divider drawable by status and tinting the label with the booking's color string.
 */
package melmevan.com.ezhairprovider.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConstraintListBinding
import app.binding.HeaderRowBinding
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment
import melmevan.com.ezhairprovider.model.MonthCalendarData

class BookingListFragment : BaseDialogFragment() {

    private var _binding: ConstraintListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Must be assigned before onViewCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookingList: List<MonthCalendarData.MonthCalendarBooking>

    companion object {
        fun newInstance(): BookingListFragment {
            val fragment = BookingListFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = ConstraintListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears rows from an earlier view creation so bookings are not listed twice.
        binding.containerLayout.removeAllViews()
        for (booking in bookingList) {
            val row = HeaderRowBinding.inflate(layoutInflater)
            // Status 2 gets list_completed; status 3 and every other value get list_available.
            when (booking.status) {
                2 -> {
                    row.divider.setBackgroundResource(R.drawable.list_completed)
                }
                3 -> {
                    row.divider.setBackgroundResource(R.drawable.list_available)
                }
                else -> {
                    row.divider.setBackgroundResource(R.drawable.list_available)
                }
            }
            row.labelText.text = booking.name
            // Color.parseColor throws IllegalArgumentException for an unrecognised string; a value
            // such as "#FF8800" parses.
            row.labelText.setBackgroundColor(Color.parseColor(booking.colorString))
            binding.containerLayout.addView(row.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
