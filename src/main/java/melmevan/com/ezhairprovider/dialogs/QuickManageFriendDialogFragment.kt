/*
 * Shows a full-screen form that adds a store customer, or edits one when friend is set, and sends
 * it through NetWorkDataProvider. onViewCreated fills the form from friend or from the session
 * user's default gender. It wires the gender, birthday and no-mobile controls, then loads the
 * store's membership types in lifecycleScope to fill the spinner. isMale, membershipType and the
 * text inputs all feed onConfirmClicked, which builds a PutStoreCustomerRequest for an existing
 * customer or a StoreCustomerRequest for a new one. Each network call runs on Dispatchers.IO and
 * turns any exception into an empty list or null.
 */
package melmevan.com.ezhairprovider.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.model.Friend
import melmevan.com.ezhairprovider.model.MembershipType
import melmevan.com.ezhairprovider.model.StoreMembershipData
import melmevan.com.ezhairprovider.request.PutStoreCustomerRequest
import melmevan.com.ezhairprovider.request.StoreCustomerRequest
import melmevan.com.ezhairprovider.response.BaseResponse
import melmevan.com.ezhairprovider.response.PostStoreCustomerResponse
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.binding.SettingsFormBinding
import util.KeyboardUtils
import com.google.gson.Gson

/**
 * dismissCallback runs only after a confirm that saves, never on cancel or a failed save.
 */
class QuickManageFriendDialogFragment(
    private val dismissCallback: () -> Unit
) : BaseDialogFragment() {

    /**
     * onViewCreated reads this once to choose between edit and add, so it must be set before the
     * view is created; null means add.
     */
    var friend: Friend? = null
    /**
     * Drives the gender sent on confirm. updateGenderButtons also assigns it, so every path that
     * repaints the buttons keeps this in step.
     */
    var isMale = true
        private set

    /**
     * Stays null until the spinner reports a selection, and stays null when the store has no
     * membership types. It is sent as is in both requests.
     */
    var membershipType : MembershipType? = null

    /**
     * Assigned in onCreateView; every handler below uses it, so none may run before the view
     * exists.
     */
    private lateinit var binding: SettingsFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SettingsFormBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Edit mode locks the mobile field and hides the no-mobile box, because the update request
        // always sends noMobile 0 and the stored mobile.
        friend?.let {
            binding.label5.text = "修改會員"
            binding.label1.text = "確認修改"
            binding.input2.setText(it.name)
            binding.input3.setText(it.mobile)
            binding.input3.isEnabled = false
            binding.checkBox.visibility = View.GONE
            it.birthday?.let {
                // Uses the same yyyy-MM-dd shape that onBirthdaySet writes, so the input text
                // looks the same whichever way it was filled.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                binding.input1.setText(sdf.format(it))
            }
            binding.input4.setText(it.line)
            updateGenderButtons(it.gender)
        } ?: run {
            binding.label5.text = "新增會員"
            binding.label1.text = "確認新增"

            // In add mode the starting gender comes from the session user's settings: female when
            // isDefaultGenderFemale is true, otherwise male.
            if (sessionUser.settings.isDefaultGenderFemale) {
                updateGenderButtons(false)
            } else {
                updateGenderButtons(true)
            }
        }

        binding.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            onNoMobileToggled(compoundButton, isChecked)
        }
        binding.label3.setOnClickListener { onMaleClicked(it) }
        binding.label2.setOnClickListener { onFemaleClicked(it) }
        binding.input1.setOnClickListener { showBirthdayPicker(it) }

        lifecycleScope.launch {
            val storeId = sessionUser.designer.store_id

            val storeMembershipDataList = fetchStoreMembershipTypes(storeId)

            if (storeMembershipDataList.isNotEmpty()) {
                val activeMembershipTypeList =
                    storeMembershipDataList.filter { storeMembershipData -> storeMembershipData.isActive }
                // items keeps the order of activeMembershipTypeList, so a spinner position indexes
                // both lists alike. If every type is inactive, the spinner is shown but empty.
                var items = activeMembershipTypeList.map { it.membershipType.name }
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    items
                )
                binding.spinner.adapter = adapter

                // 看朋友是不是有安排的會員
                var currentMembershipPosition = items.indexOf(friend?.membershipType?.name)

                // indexOf returns -1 when friend is null, has no membership type, or has one that
                // is now inactive. The spinner then keeps its default position.
                if (currentMembershipPosition != -1) {
                    binding.spinner.setSelection(currentMembershipPosition)
                }

                binding.spinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            adapterView: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Reads the active-only list, not storeMembershipDataList, because the
                            // adapter was built from the filtered names.
                            val data = activeMembershipTypeList[position]
                            membershipType = data.membershipType


                            AppLogger.log("selectedMembershipType : ${Gson().toJson(membershipType)} ")
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>) {
                        }
                    }
                binding.label4.visibility = View.VISIBLE
                binding.spinner.visibility = View.VISIBLE
            } else {
                binding.label4.visibility = View.GONE
                binding.spinner.visibility = View.GONE
            }


        }

        binding.icon.setOnClickListener { onCancelClicked(it) }
        binding.label1.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * The checkbox is visible only in add mode, where friend is null. Unchecking therefore brings
     * the mobile field back empty rather than refilled.
     */
    private fun onNoMobileToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.input3.isEnabled = false
            binding.input3.setText("")
        } else {
            binding.input3.isEnabled = true
            binding.input3.setText(friend?.mobile)
        }
    }

    private fun onMaleClicked(view: View) {
        isMale = true
        updateGenderButtons(isMale)
    }

    private fun onFemaleClicked(view: View) {
        isMale = false
        updateGenderButtons(isMale)
    }

    /**
     * The picker opens on friend's birthday, or on today's date when there is none. It does not
     * parse the text already in input1.
     */
    private fun showBirthdayPicker(view: View) {
        val calendar = Calendar.getInstance()
        friend?.birthday?.let(calendar::setTime)
        val dpd = DatePickerDialog.newInstance(
            { pickerDialog, year, month, day -> onBirthdaySet(pickerDialog, year, month, day) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dpd.showYearPickerFirst(true)
        dpd.show(requireActivity().supportFragmentManager, "DatePickerDialog")
    }

    /**
     * The picker's month starts at zero, so one is added. Month 2 and day 7 become "-03-07" after
     * the year, matching the yyyy-MM-dd shape.
     */
    private fun onBirthdaySet(
        view: DatePickerDialog,
        year: Int,
        monthZeroBased: Int,
        dayOfMonth: Int
    ) {
        binding.input1.setText(
            "$year-${String.format("%02d", monthZeroBased + 1)}-${
                String.format(
                    "%02d",
                    dayOfMonth
                )
            }"
        )
    }

    /**
     * Closes without calling dismissCallback and sends no request.
     */
    private fun onCancelClicked(view: View) {
        KeyboardUtils.hideFragmentKeyboard(this)
        dismiss()
    }

    /**
     * The request is built from the current widget text, so inputs typed after the membership list
     * loads are still included.
     */
    private fun onConfirmClicked(view: View) {
        lifecycleScope.launch {
            showDefaultProgress()

            // Only the add path assigns this; each request that is sent sets saved from its result.
            var storeCustomerResponse: PostStoreCustomerResponse? = null
            // Starts true so that an edit with no usable storeCustomerId sends nothing and still
            // closes the dialog as if saved.
            var saved = true

            if (friend != null) {
                // A null storeCustomerId is treated the same as 0, and no update request is sent.
                val storeCustomerId = friend?.storeCustomerId ?: 0
                if (storeCustomerId != 0) {
                    val putStoreCustomerRequest =
                        PutStoreCustomerRequest().setId(storeCustomerId)
                            .setDesignerId(sessionUser.designer.id)
                            .setStoreID(sessionUser.designer.store_id.toString())
                            .setAliasName(binding.input2.text.toString().trim())
                            .setMobile(binding.input3.text.toString().trim())
                            .noMobile(0).setUserGender(isMale)
                            .setBirthday(binding.input1.text.toString())
                            .setLine(binding.input4.text.toString().trim())
                            .setMembershipType(membershipType)

                    AppLogger.log("PutStoreCustomerRequest : ${Gson().toJson(putStoreCustomerRequest)}")

                    saved = updateStoreCustomerData(putStoreCustomerRequest as PutStoreCustomerRequest)?.isSuccess == true


                } else {
                    AppLogger.log("Store customer id is 0")
                }
            } else {
                val storeCustomerRequest =
                    StoreCustomerRequest().setDesignerId(sessionUser.designer.id)
                        .setStoreID(sessionUser.designer.store_id.toString())
                        .setAliasName(binding.input2.text.toString().trim())
                        .setMobile(binding.input3.text.toString().trim())
                        .noMobile(if (binding.checkBox.isChecked) 1 else 0).setUserGender(isMale)
                        .setBirthday(binding.input1.text.toString())
                        .setLine(binding.input4.text.toString().trim()).setMembershipType(membershipType)

                AppLogger.log("StoreCustomerRequest : ${Gson().toJson(storeCustomerRequest)}")
                storeCustomerResponse = addStoreCustomerData(storeCustomerRequest)
                saved = storeCustomerResponse?.isSuccess == true
                AppLogger.log("postStoreCustomerResponse : ${storeCustomerResponse?.message}")
            }
            // A failed or refused request, including the null returned after an exception, keeps
            // the dialog open with its entries and does not run dismissCallback.
            dismissProgress()
            if (!saved) {
                showHintResId(R.string.common_error_dialog_content)
                return@launch
            }
            // The callback runs before the keyboard is hidden and the dialog is dismissed, and
            // only on this success path.
            dismissCallback()
            KeyboardUtils.hideFragmentKeyboard(this@QuickManageFriendDialogFragment)
            dismiss()
        }
    }

    /**
     * Assigns the field and repaints both labels: the chosen one gets white text and the gender
     * background, and the other gets the grey colour with its background cleared by resource 0.
     */
    private fun updateGenderButtons(isMale: Boolean) {
        this.isMale = isMale
        if (isMale) {
            binding.label3.setTextColor(resources.getColor(R.color.white))
            binding.label3.setBackgroundResource(R.drawable.bg_friend_profile_gender)
            binding.label2.setTextColor(resources.getColor(R.color.color_6c7184))
            binding.label2.setBackgroundResource(0)
        } else {
            binding.label3.setTextColor(resources.getColor(R.color.color_6c7184))
            binding.label3.setBackgroundResource(0)
            binding.label2.setTextColor(resources.getColor(R.color.white))
            binding.label2.setBackgroundResource(R.drawable.bg_friend_profile_gender)
        }
    }

    /**
     * A failed request gives no types, so the membership label and spinner stay hidden.
     */
    private suspend fun fetchStoreMembershipTypes(storeId: Int): List<StoreMembershipData> {
        // Any exception, including a network failure, becomes an empty list. The caller cannot
        // tell this apart from a store with no types.
        return withContext(Dispatchers.IO) {
            try {
                val storeMembershipResponse = NetWorkDataProvider.getInstance()
                    .api
                    .getStoreMembershipTypeList(storeId)

                AppLogger.log("getStoreMembershipResponse : $storeMembershipResponse")
                return@withContext storeMembershipResponse.data

            } catch (exception: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Returns the server response, whose isSuccess decides saving, or null if the call throws.
     */
    private suspend fun addStoreCustomerData(storeCustomerRequest: StoreCustomerRequest): PostStoreCustomerResponse? {
        return withContext(Dispatchers.IO) {
            try {

                val postStoreCustomerResponse = NetWorkDataProvider.getInstance()
                    .api
                    .postStoreCustomer(storeCustomerRequest)

                AppLogger.log(postStoreCustomerResponse.toString())
                postStoreCustomerResponse

            } catch (exception: Exception) {
                null
            }
        }
    }

    /**
     * Same pattern as addStoreCustomerData for edits; a null result counts as not saved in
     * onConfirmClicked.
     */
    private suspend fun updateStoreCustomerData(putStoreCustomerRequest: PutStoreCustomerRequest): BaseResponse? {
        return withContext(Dispatchers.IO) {
            try {

                val putStoreCustomerResponse = NetWorkDataProvider.getInstance()
                    .api
                    .putStoreCustomer(putStoreCustomerRequest)

                AppLogger.log(putStoreCustomerResponse.toString())
                putStoreCustomerResponse

            } catch (exception: Exception) {
                null
            }
        }
    }

}
