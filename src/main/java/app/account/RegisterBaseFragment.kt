/*
 * Shared registration form that collects a phone number and a password entered twice, plus a
 * nation picked from a list fetched over the network. onCreateView inflates the form binding, and
 * onViewCreated starts the nation request and wires the listeners. The loaded list fills the
 * nation field with a default and feeds the picker dialog. The save button and the confirm field's
 * editor action reach the subclass's proceed only while the terms checkbox is checked, and
 * subclasses then call validateInput and read values through getBinding and getSelectedNation,
 * which need the binding from onCreateView.
 */
package app.account

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.binding.CheckFormBinding
import app.ui.login.HintTextFactory
import com.afollestad.materialdialogs.MaterialDialog
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment
import melmevan.com.ezhairprovider.fragments.BaseFragment
import melmevan.com.ezhairprovider.model.Nation
import melmevan.com.ezhairprovider.response.GetNationsResponse
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

abstract class RegisterBaseFragment : BaseFragment() {
    /**
     * These helpers live in the companion, so they take the scroll view and the target as
     * arguments and hold no fragment state.
     */
    companion object ScrollHelper {

        fun scrollToView(scrollViewParent: ScrollView, view: View) {
            view.requestFocus()

            val rect = Rect()
            // getHitRect fills rect, and getLocalVisibleRect then overwrites it and returns false
            // when no part of the view is visible.
            scrollViewParent.getHitRect(rect)
            // Scroll only when the view is not visible inside the scroll view
            if (!view.getLocalVisibleRect(rect)) {
                // Posting defers the scroll until the current message, such as the focus change,
                // has been handled.
                Handler().post {
                    scrollToBottom(scrollViewParent, view)
                }
            }
        }

        private fun scrollToBottom(scrollViewParent: ScrollView, view: View) {
            // Scrolls vertically so that the target's bottom edge, in its parent's coordinates,
            // becomes the scroll position; x stays 0.
            scrollViewParent.smoothScrollTo(0, view.bottom)
        }
    }

    /**
     * Set in onCreateView, so every !! on it throws if it is reached before then.
     */
    private var binding: CheckFormBinding? = null

    /**
     * Null until the nations load; subclasses read it as the chosen nation, so it may still be
     * null.
     */
    private var selectedNation: Nation? = null

    private val nations = ArrayList<Nation>()

    /**
     * Kept so that onDestroyView can unsubscribe a request that is still pending.
     */
    private var nationsSubscription: Subscription? = null

    /**
     * Mirrors the terms checkbox and gates every call to proceed.
     */
    private var termsAccepted = false

    private fun loadNations() {
        // The progress dialog is dismissed in onNationsLoaded, and observeOn delivers results on
        // the main thread, where the views can be touched.
        showDefaultProgressDialog()

        nationsSubscription = NetWorkDataProvider.getInstance().api
            .nationList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onNationsLoaded,
                this::postErrorMessage
            )
    }

    private fun postErrorMessage(obj: Throwable) {
        // Errors are not shown here. The throwable is sent to mainHandler in obj, with what set to
        // 153.
        mainHandler.obtainMessage().apply {
            what = 153
            this.obj = obj
        }.also { message ->
            mainHandler.sendMessage(message)
        }
    }

    private fun onNationsLoaded(response: GetNationsResponse) {
        dismissProgressDialog()
        // A failed response leaves the list, the field and the selection unchanged.
        if (response.isSuccess) {
            // Clearing first keeps a repeated load from duplicating entries.
            nations.clear()
            nations.addAll(response.nations)

            // check default nation
            if (!nations.isEmpty()) {
                binding!!.firstInput.isEnabled = true
                selectedNation = nations[0]
                // The default is the first nation, replaced by any nation whose isoCode occurs
                // inside the device's three-letter country code. The loop never breaks, so the
                // last match wins; for example, with country USA an isoCode of US would match.
                val locale = resources.configuration.locale.isO3Country
                for (nation in nations) {
                    val isoCode = nation.isoCode
                    if (locale.contains(isoCode)) {
                        selectedNation = nation
                    }
                }

                // Set info
                if (selectedNation != null) {
                    // The label format is name(prefix), the same format the picker items use.
                    binding!!.firstInput.setText(
                        selectedNation!!.nameOfficial + "(" + selectedNation!!.phonePrefix + ")")
                } else {
                    binding!!.firstInput.setText(
                        nations[0].nameOfficial + "(" + nations[0].phonePrefix + ")")
                }

                binding!!.secondInput.requestFocus()
            }
        }
    }

    private fun onFieldFocusChanged(view: View, focusedView: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The scroll target is always fourthInput, found under the fragment's root view, so
            // the confirm field is brought into view.
            val targetTextView = view.findViewById<View>(R.id.fourthInput)!!
            ScrollHelper.scrollToView(binding!!.contentScroll, targetTextView)
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (termsAccepted) {
            proceed()
        } else {
            showMessageDialog(getString(R.string.msg_input_max_length_desc))
        }
        // Returning false leaves the action unconsumed, so the editor still runs its default
        // handling.
        return false
    }

    private fun onNextClick(v: View) {
        if (termsAccepted) {
            proceed()
        } else {
            showMessageDialog(getString(R.string.msg_input_max_length_desc))
        }
    }

    private fun onNationPickerClick(v: View) {
        // items[i] lines up with nations[i], so the picked index maps straight back to the list.
        // With no nations loaded, the dialog shows no items.
        val items = arrayOfNulls<String>(nations.size)
        for (i in nations.indices) {
            items[i] = nations[i].nameOfficial + "(" + nations[i].phonePrefix + ")"
        }

        MaterialDialog.Builder(hostActivity)
            .title(R.string.nation_description)
            .items(*items)
            .itemsCallback { dialog, itemView, which, text ->
                onNationPicked(dialog, itemView, which, text)
            }
            .positiveText(R.string.action_confirm)
            .show()
    }

    private fun onNationPicked(
        dialog: MaterialDialog,
        itemView: View,
        which: Int,
        text: CharSequence
    ) {
        // which indexes the items array built from nations, so it stays within range.
        selectedNation = nations[which]
        if (selectedNation != null) {
            binding!!.firstInput.setText(
                selectedNation!!.nameOfficial + "(" + selectedNation!!.phonePrefix + ")")
        } else {
            binding!!.firstInput.setText(
                nations[0].nameOfficial + "(" + nations[0].phonePrefix + ")")
        }

        binding!!.secondInput.requestFocus()
    }

    private fun onTermsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        termsAccepted = isChecked
    }

    private fun onPrivacyLinkClick(v: View) {
        showPrivacyPolicy()
    }

    private fun onBackClick(view: View) {
        hostActivity?.onBackPressed()
    }

    private fun showPrivacyPolicy() {
        val dialogFragment = WebViewDialogFragment().withUrl(
            "https://www.salon-app.example/web/privacy.htm",
            getString(R.string.agree_privacy)
        )
        dialogFragment.show(childFragmentManager, "WebViewDialogFragment")
    }

    /**
     * Checks run in a fixed order and stop at the first failure: matching passwords, a non-empty
     * mobile, a mobile of at least 5 characters, a non-empty password, then both passwords of at
     * least 6 characters. For example, the mobile 1234 passes the empty check and fails the length
     * check.
     */
    protected fun validateInput(): Boolean {
        // A mismatch clears both password fields and refocuses the first before any length check
        // runs. abc12 against abc13 stops here, while a matching abc12 passes on and fails the
        // 6-character check.
        if (binding!!.thirdInput.text.toString() != binding!!.fourthInput.text.toString()) {
            showMessageDialog(getString(R.string.passwords_not_match))
            binding!!.thirdInput.requestFocus()
            binding!!.thirdInput.setText("")
            binding!!.fourthInput.setText("")
            return false
        }
        if (binding!!.secondInput.text.toString() == "") {
            binding!!.secondInput.requestFocus()
            Toast.makeText(hostActivity, R.string.mobile_number_is_required, Toast.LENGTH_LONG)
                .show()
            return false
        }
        if (binding!!.secondInput.text.toString().length < 5) {
            binding!!.secondInput.requestFocus()
            Toast.makeText(hostActivity, R.string.msg_invalid_mobile_number, Toast.LENGTH_LONG)
                .show()
            return false
        }
        if (binding!!.thirdInput.text.toString() == "") {
            binding!!.thirdInput.requestFocus()
            Toast.makeText(hostActivity, R.string.password_is_required, Toast.LENGTH_LONG).show()
            return false
        }
        if (binding!!.thirdInput.text.toString().length < 6) {
            binding!!.thirdInput.requestFocus()
            Toast.makeText(hostActivity, R.string.password_must_be_six_digits, Toast.LENGTH_LONG)
                .show()
            return false
        }
        if (binding!!.fourthInput.text.toString().length < 6) {
            binding!!.fourthInput.requestFocus()
            Toast.makeText(hostActivity, R.string.password_must_be_six_digits, Toast.LENGTH_LONG)
                .show()
            return false
        }
        return true
    }

    /**
     * Subclasses use this in proceed to read the entered mobile number and password.
     */
    protected fun getBinding(): CheckFormBinding {
        return binding!!
    }

    protected fun getSelectedNation(): Nation? {
        return selectedNation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = CheckFormBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the nation request, which keeps a progress dialog up until a result arrives.
        loadNations()

        binding!!.secondInput.hint = HintTextFactory.createHint(
            requireContext(),
            getString(R.string.input_mobile_number),
            R.drawable.ic_phone,
            16f,
            Color.parseColor("#888888")
        )
        binding!!.thirdInput.hint = HintTextFactory.createHint(
            requireContext(),
            getString(R.string.password),
            R.drawable.ic_login_password,
            16f,
            Color.parseColor("#888888")
        )
        binding!!.fourthInput.hint = HintTextFactory.createHint(
            requireContext(),
            getString(R.string.confirm_password),
            R.drawable.ic_login_confirm_password,
            16f,
            Color.parseColor("#888888")
        )
        // Only the confirm field gets the focus and editor listeners, so the auto-scroll and the
        // submit action apply to it alone.
        binding!!.fourthInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFieldFocusChanged(
                view,
                v,
                hasFocus
            )
        }
        binding!!.fourthInput.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        binding!!.saveButton.setOnClickListener { v -> onNextClick(v) }
        // Tapping the nation field opens the picker over the currently loaded list.
        binding!!.firstInput.setOnClickListener { v -> onNationPickerClick(v) }
        binding!!.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onTermsToggled(
                buttonView,
                isChecked
            )
        }

        val body = binding!!.labelTwo.text.toString()
        val content = SpannableString(body)
        // Underlines the whole label, from 0 to its length, so it reads as a link; tapping it
        // opens the privacy page in a dialog.
        content.setSpan(UnderlineSpan(), 0, body.length, 0)
        binding!!.labelTwo.text = content
        binding!!.labelTwo.setOnClickListener { v -> onPrivacyLinkClick(v) }

        // labelOne acts as a back button through the host activity and does nothing when there is
        // none.
        binding!!.labelOne.setOnClickListener { v -> onBackClick(v) }
    }

    override fun onDestroyView() {
        // Unsubscribing stops a pending nation result from reaching onNationsLoaded after the view
        // is gone.
        nationsSubscription?.unsubscribe()
        nationsSubscription = null
        super.onDestroyView()
    }

    /**
     * Called from the save button and the confirm field's editor action, and only while
     * termsAccepted is true.
     */
    protected abstract fun proceed()
}
