/*
 * Two-step dialog for choosing one service and changing its duration. Step one lists the services
 * as checkboxes that act as a single choice, and the Next button is enabled only while one is
 * checked. Step two shows that service's name and fee and a spinner of durations built from the
 * store's timeslot range. Spinner picks are written straight into the chosen service's
 * elapsedTime, and Confirm calls the callback only when that value differs from the one read on
 * entering step two. setServices must run before the dialog is created, setStore before Next, and
 * setCallback before Confirm, since callback and store are lateinit.
 */
package cancelbooking.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.model.Booking
import melmevan.com.ezhairprovider.model.Store

class ServiceSelectDialog : DialogFragment() {

    enum class Step { STEP_1, STEP_2 }

    companion object

    /**
     * Set in onAttach, so every !! use from onCreateDialog onward finds it non-null.
     */
    @get:JvmName("hostActivity")
    private var activity: FragmentActivity? = null

    // View
    private lateinit var listAreaStep1: LinearLayout
    private lateinit var listAreaStep2: LinearLayout

    // Variables
    private val services = ArrayList<Booking.BookingServices>()
    private lateinit var store: Store
    private lateinit var callback: ServiceSelectListener
    /**
     * Only onNextClick changes it; nothing returns to STEP_1.
     */
    private var step = Step.STEP_1
    private var selectedCheckBox: AppCompatCheckBox? = null
    private var selectedService: Booking.BookingServices? = null
    /**
     * Duration read on entering step two; onConfirmClick compares it with the service's current
     * value.
     */
    private var selectedElapsed = 0

    fun setCallback(callback: ServiceSelectListener): ServiceSelectDialog {
        this.callback = callback
        return this
    }

    fun setServices(services: List<Booking.BookingServices>): ServiceSelectDialog {
        // Elements are copied into this dialog's own list, so later changes to the caller's list
        // are not seen here.
        this.services.clear()
        this.services.addAll(services)
        return this
    }

    fun setStore(store: Store): ServiceSelectDialog {
        this.store = store
        return this
    }

    @SuppressLint("InflateParams")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = requireActivity()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.layoutInflater
        // Main view
        val view = inflater.inflate(R.layout.dialog_service_select_layout, null)
        // Main builder
        val builder = AlertDialog.Builder(activity!!)
        // Display step
        showStep(view)
        // Setup dialog
        builder.setView(view)
        val dialog = builder.create()
        // Done
        return dialog
    }

    /**
     * Runs from onCreateDialog and again on Next with the same root view. In step two the step-one
     * checkboxes stay in listAreaStep1, only hidden.
     */
    private fun showStep(view: View) {
        // Area
        listAreaStep1 = view.findViewById(R.id.layout_service_select_step_1)
        listAreaStep2 = view.findViewById(R.id.layout_service_select_step_2)
        val cfmBtn = view.findViewById<AppCompatButton>(R.id.button_service_select_next)
        // Process
        when (step) {
            Step.STEP_1 -> {
                listAreaStep1.visibility = View.VISIBLE
                listAreaStep2.visibility = View.GONE
                // Services
                for (it in services) {
                    val cb = AppCompatCheckBox(activity!!)
                    cb.text = it.itemName
                    // The tag lets onServiceChecked recover the service from the checkbox.
                    cb.tag = it
                    cb.setOnCheckedChangeListener { buttonView, isChecked ->
                        onServiceChecked(
                            cfmBtn,
                            buttonView,
                            isChecked
                        )
                    }
                    listAreaStep1.addView(cb)
                }
                // Button
                val cfmBtnCheck = selectedCheckBox != null
                cfmBtn.isEnabled = cfmBtnCheck
                cfmBtn.setOnClickListener { v -> onNextClick(view, v) }
            }
            Step.STEP_2 -> {
                listAreaStep1.visibility = View.GONE
                listAreaStep2.visibility = View.VISIBLE
                // Variables
                selectedElapsed = selectedService?.elapsedTime ?: 0
                // Item view
                val vi = activity!!.layoutInflater
                val svVi = vi.inflate(R.layout.item_service_select_list, null)
                val svNameTV: TextView = svVi.findViewById<AppCompatTextView>(R.id.textView_service_select_name)
                val svPriceTV: TextView = svVi.findViewById<AppCompatTextView>(R.id.textView_service_select_price)
                val svElapsedSpn: AppCompatSpinner = svVi.findViewById(R.id.spinner_service_select_elapsed)
                listAreaStep2.addView(svVi)
                // Update view
                svNameTV.text = selectedService?.itemName
                svPriceTV.text = selectedService?.totalFee.toString()
                val postfixStr = getString(R.string.min_short)
                // Elapsed time
                val elapsedArr = ArrayList<String?>()
                // Worked example: open id 10 and close id 13 give (13-10+1)*15 = 60, so 15-minute
                // mode lists 15, 30, 45 and 60, and 30-minute mode lists 30 and 60; a close id
                // before the open id gives an empty list.
                val tmpSlot = if (store.isTimeSlot15Active) 15 else 30
                val numOfElapse = (store.closeTimeslotId - store.openTimeslotId + 1) * 15
                for (item in tmpSlot..numOfElapse step tmpSlot) {
                    elapsedArr.add(item.toString() + postfixStr)
                }
                // Find default position index
                val pos = selectedElapsed / tmpSlot
                // Entry i holds (i+1)*tmpSlot. For example, 45 with tmpSlot 15 gives pos 3 and
                // index 2, which is the "45" entry; 50 rounds down to the same entry; anything
                // below tmpSlot maps to index 0.
                val selectIndex = if (pos > 0) pos - 1 else pos
                // Create spinner adapter
                val arrAdapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, elapsedArr)
                arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner
                svElapsedSpn.adapter = arrAdapter
                svElapsedSpn.setSelection(selectIndex)
                svElapsedSpn.onItemSelectedListener = SpinnerItemListener(postfixStr, this)
                // Button
                cfmBtn.text = getString(R.string.button_confirm)
                // The same button becomes Confirm, and its Next listener is replaced.
                cfmBtn.setOnClickListener { v -> onConfirmClick(v) }
            }
        }
    }

    private fun onServiceChecked(cfmBtn: AppCompatButton, buttonView: CompoundButton, isChecked: Boolean) {
        val btnService = buttonView.tag as Booking.BookingServices
        if (isChecked) {
            val cb = buttonView as AppCompatCheckBox
            // Unchecking the previous box re-enters this method before the new box is stored. That
            // call briefly sets selectedCheckBox and selectedService to null and disables the
            // button. The assignments below then store the new choice, and the last lines enable
            // the button again.
            if (cb != selectedCheckBox) {
                selectedCheckBox?.isChecked = false
                selectedCheckBox = cb
                selectedService = btnService
            }
        } else if (buttonView == selectedCheckBox) {
            selectedCheckBox = null
            selectedService = null
        }
        val cfmBtnCheck = selectedCheckBox != null
        cfmBtn.isEnabled = cfmBtnCheck
    }

    private fun onNextClick(view: View, v: View) {
        step = Step.STEP_2
        showStep(view)
    }

    private fun onConfirmClick(v: View) {
        val serviceTmp = selectedService
        if (serviceTmp != null) {
            // For example, a duration of 30 on entry changed to 60 in the spinner triggers the
            // callback; an unchanged duration just closes the dialog.
            if (selectedElapsed != serviceTmp.elapsedTime) {
                callback.onServiceSelected(serviceTmp)
            }
            // Close dialog
            dialog?.dismiss()
        }
    }

    /**
     * Strips the postfix to parse the number: "45" followed by the postfix becomes 45. The value
     * is written into the selected service object itself, the same instance held in services.
     */
    class SpinnerItemListener(private val postfixStr: String, private val dialog: ServiceSelectDialog) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            val selectedElapseStr = parent.getItemAtPosition(position) as String
            var elapseNumStr = selectedElapseStr.substring(0, selectedElapseStr.length - postfixStr.length)
            // Update to selected service
            dialog.selectedService?.elapsedTime = elapseNumStr.toInt()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

}
