/*
 * Hosts the add-checkout web page in a WebView built in code. onViewCreated creates that WebView,
 * puts it in web_panel, builds the page address from the four arguments with checkoutUrl and loads
 * it with the session's bearer token. onDestroyView tears the view down again. The page's calls
 * through JsBridge are moved to the main thread, where closeWith shows a warning and closes the
 * dialog once it is confirmed. The only state is the view pair and the listener that newInstance
 * sets.
 */
package melmevan.com.ezhairprovider.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cancelbooking.dialog.SimpleCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.balysv.materialmenu.MaterialMenuDrawable
import com.balysv.materialmenu.MaterialMenuView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import util.ApiSession

/**
 * The checkout web page for a new checkout at one designer's time slot of one day (no booking
 * yet), the add twin of EditCheckoutWebViewDialogFragment. The page reports through the "Android"
 * bridge: checkoutIsDone tells the listener and closes, notAllowed only closes.
 */
class AddCheckoutWebViewDialogFragment : BaseDialogFragment() {

    /**
     * webView and panel are non-null only between onViewCreated and onDestroyView.
     */
    private var webView: WebView? = null
    private var panel: LinearLayout? = null
    /**
     * newInstance sets this as a plain field, not as an argument. The bridge's
     * listener?.onFinished() skips it while it is null.
     */
    var listener: SimpleCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // the toolbar and web panel layout of the edit-checkout page
        return inflater.inflate(R.layout.dialog_edit_checkout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuView = view.findViewById<MaterialMenuView>(R.id.action_back)!!
        menuView.setState(MaterialMenuDrawable.IconState.ARROW)
        menuView.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.toolbar_title)!!.setText(R.string.label_add_checkout)
        val panel = view.findViewById<LinearLayout>(R.id.web_panel)!!
        this.panel = panel
        // The WebView is built with the fragment's context instead of being inflated, so
        // onDestroyView can take it out of the panel and destroy it.
        val webView = WebView(requireContext())
        this.webView = webView
        webView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        panel.addView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        // "Android" is the name the page's scripts call, as in Android.checkoutIsDone(message).
        webView.addJavascriptInterface(JsBridge(), "Android")
        // Example: user "7", designer "9", slot "3" and a null date give baseUrl +
        // "/web/bookingCheckout/add?login_designer_id=7&designer_id=9&workingdate=&booking_timeslot_id=3".
        // A null argument still sends its parameter, with an empty value, and every value is
        // percent-encoded.
        val url = checkoutUrl(
            NetWorkDataProvider.baseUrl,
            arguments?.getString(ARG_USER_ID),
            arguments?.getString(ARG_DESIGNER_ID),
            arguments?.getString(ARG_DATE),
            arguments?.getString(ARG_SLOT),
        )
        AppLogger.info("AddCheckoutWebViewDialogFragment", "start load url: $url")
        // Headers given to loadUrl go only with this first request, not with the page's later
        // requests.
        webView.loadUrl(url, mapOf("Authorization" to "Bearer ${ApiSession.apiToken}"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is taken out of the view tree before destroy, and both references are then
        // dropped.
        panel?.removeAllViews()
        webView?.destroy()
        webView = null
        panel = null
    }

    private fun closeWith(content: Int) {
        showTitledDialog(getString(R.string.dialog_warning_title), getString(content), object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                dialog.dismiss()
                // The state-loss variant does not throw if the host's state has already been saved
                // when the warning is confirmed.
                dismissAllowingStateLoss()
            }
        })
    }

    inner class JsBridge {
        @JavascriptInterface
        fun checkoutIsDone(message: String) {
            AppLogger.debug("AddCheckoutWebViewDialogFragment", "js checkoutIsDone $message")
            lifecycleScope.launch(Dispatchers.Main) {
                // The listener is told before the warning appears, so the caller learns of the
                // checkout even if the warning is never confirmed.
                listener?.onFinished()
                closeWith(R.string.message_checkout_done)
            }
        }

        @JavascriptInterface
        fun notAllowed(message: String) {
            AppLogger.debug("AddCheckoutWebViewDialogFragment", "js notAllowed $message")
            lifecycleScope.launch(Dispatchers.Main) { closeWith(R.string.message_checkout_not_allowed) }
        }
    }

    /** Called from Java as AddCheckoutWebViewDialogFragment.factory.newInstance(...). */
    companion object factory {
        private const val ARG_USER_ID = "loginDesignerId"
        private const val ARG_DESIGNER_ID = "designerId"
        private const val ARG_DATE = "workingdate"
        private const val ARG_SLOT = "bookingTimeslotId"

        /**
         * userId is the logged-in designer, designerId the designer whose slot it is, settingDate
         * the day (yyyy-MM-dd) and currentSlot the booking time slot id.
         */
        @JvmStatic
        fun newInstance(
            userId: String,
            designerId: String,
            settingDate: String,
            currentSlot: String,
            listener: SimpleCallback,
        ): AddCheckoutWebViewDialogFragment {
            val fragment = AddCheckoutWebViewDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putString(ARG_DESIGNER_ID, designerId)
                putString(ARG_DATE, settingDate)
                putString(ARG_SLOT, currentSlot)
            }
            fragment.listener = listener
            return fragment
        }

        /** The add-checkout page of baseUrl for the designer's slot of the day. */
        fun checkoutUrl(baseUrl: String, userId: String?, designerId: String?, date: String?, slot: String?): String =
            Uri.parse("$baseUrl/web/bookingCheckout/add").buildUpon()
                .appendQueryParameter("login_designer_id", userId.orEmpty())
                .appendQueryParameter("designer_id", designerId.orEmpty())
                .appendQueryParameter("workingdate", date.orEmpty())
                .appendQueryParameter("booking_timeslot_id", slot.orEmpty())
                .build().toString()
    }
}
