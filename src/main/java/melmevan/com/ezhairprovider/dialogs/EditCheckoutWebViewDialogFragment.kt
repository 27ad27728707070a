/*
 * Shows a booking-checkout edit page in a full-screen dialog and links the page's JavaScript to
 * native code. onCreate registers a launcher for goods scanning. onViewCreated then builds the
 * WebView, exposes JsBridge to the page and loads the edit URL with bearer-token and session
 * headers. Page calls pass through JsBridge to a CheckoutCallback that switches to the main thread
 * to show a dialog, notify the listener or start GoodsScanActivity. A scanned goods id is sent
 * back into the page through evaluateJavascript, and onDestroy tears down the WebView and clears
 * the binding.
 */
package melmevan.com.ezhairprovider.dialogs

import logging.AppLogger
import app.binding.ToolbarPanelBinding
import cancelbooking.dialog.SimpleCallback
import util.ApiSession
import util.SessionManager
import com.afollestad.materialdialogs.MaterialDialog
import melmevan.com.ezhairprovider.activities.GoodsScanActivity
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A dialog fragment for editing the checkout of a booking.
 */
class EditCheckoutWebViewDialogFragment : BaseDialogFragment() {
    /**
     * Interface for checkout callbacks.
     */
    interface CheckoutCallback {
        /**
         * Each method receives the string the page passed, but the implementation in onViewCreated
         * ignores it and reacts only to the call itself.
         */
        fun onNotAllowed(notAllowedString: String)
        fun onCheckoutDone(checkoutIsDoneString: String)
        fun onScanGoods(goods: String)
    }

    /**
     * Created in onViewCreated and set to null in onDestroy, so addScannedGoods uses a safe call
     * and does nothing once the view is gone.
     */
    private var webView: WebView? = null
    private var binding: ToolbarPanelBinding? = null
    /**
     * Set through setListener rather than stored in arguments. A fragment recreated from its
     * arguments therefore has a null listener, which is why onCheckoutDone calls it with a safe
     * call.
     */
    private var listener: SimpleCallback? = null
    /**
     * Activity-result launchers must be registered before the fragment is started, so this happens
     * in onCreate and not when a scan is requested.
     */
    private lateinit var goodsScanLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131820825)
        
        // Only RESULT_OK with a non-empty goods_id reaches the page. A cancelled scan or a null or
        // empty id is logged or dropped without any change.
        goodsScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val goodsId = data?.getStringExtra("goods_id")
                AppLogger.debug("EditCheckoutWebViewDialogFragment", "Received goods ID: $goodsId")
                if (!goodsId.isNullOrEmpty()) {
                     addScannedGoods(goodsId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = ToolbarPanelBinding.inflate(inflater, container, false)
        val view: View = getBinding().root
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info("EditCheckoutWebViewDialogFragment", "onDestroy")
        // The panel is cleared first so the WebView is detached from the hierarchy before it is
        // destroyed.
        getBinding().panel.removeAllViews()
        if (webView != null) {
            webView!!.removeAllViews()
            webView!!.destroy()
            webView = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().menuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW)
        getBinding().menuView.setOnClickListener(View.OnClickListener { dismiss() })
        val title = arguments?.getString("title")
        getBinding().title.text = title

        // The WebView is built in code and added to the panel from the inflated layout, so it
        // fills that panel.
        webView = WebView(requireContext())
        webView!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        getBinding().panel.addView(webView)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.databaseEnabled = true

        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.useWideViewPort = false
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webView!!.settings.allowFileAccess = true
        webView!!.webViewClient = UrlLoadingClient()
        webView!!.resumeTimers()
        // The bridge is registered under the name Android, so the page calls, for example,
        // Android.checkoutIsDone(s). These calls arrive on a WebView background thread, which is
        // why every callback launches on Dispatchers.Main.
        webView!!.addJavascriptInterface(JsBridge(object : CheckoutCallback {
            override fun onNotAllowed(notAllowedString: String) {
                // The view lifecycle scope cancels this work if the view is destroyed before it
                // runs.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    AppLogger.debug("EditCheckoutWebViewDialogFragment", "webView notAllowed")
                    showTitledDialog("提示", "無法進行結帳", object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            dialog.dismiss()
                            dismissAllowingStateLoss()
                        }
                    })
                }
            }

            override fun onCheckoutDone(checkoutIsDoneString: String) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    AppLogger.debug("EditCheckoutWebViewDialogFragment", "webView checkoutIsDone")
                    // The listener is told before the confirmation dialog appears, so the caller
                    // learns of completion even if the user never presses the positive button.
                    getListener()?.onFinished()
                    showTitledDialog("提示", "已完成", object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            dialog.dismiss()
                            dismissAllowingStateLoss()
                        }
                    })
                }
            }

            override fun onScanGoods(goods: String) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    AppLogger.debug("EditCheckoutWebViewDialogFragment", "webView scanGoods")
                    launchGoodsScan()
                }
            }
        }), "Android")
        // For example, with booking id 42 and designer id 7 the URL becomes baseUrl +
        // "/web/bookingCheckout/edit/42?login_designer_id=7". An absent argument is joined as the
        // text null.
        val loginDesignerId: String? = arguments?.getString("loginDesignerId")
        val designerBookingId = arguments?.getString("designerBookingId")
        val sessionId = SessionManager.getInstance().getSessionId()
        val url = NetWorkDataProvider.baseUrl + "/web/bookingCheckout/edit/" +
                designerBookingId + "?" + "login_designer_id=" + loginDesignerId
        AppLogger.info("EditCheckoutWebViewDialogFragment", "start load url: $url")
        val savedToken = ApiSession.apiToken
        // Only whether a token is present is logged, never the token itself
        AppLogger.log("savedAPIToken : " + if (savedToken.isNullOrEmpty()) "(none)" else "(set)")
        // These headers accompany this initial load only. Navigations reloaded by UrlLoadingClient
        // go out without them.
        val headers = mapOf(
            "Authorization" to "Bearer $savedToken",
            "ezpretty_session" to sessionId,
        )
        webView!!.loadUrl(url, headers)
    }

    /**
     * Throws if the binding is null, which is the case before onCreateView and after onDestroy.
     */
    private fun getBinding(): ToolbarPanelBinding {
        return binding!!
    }

    fun getListener(): SimpleCallback? {
        return listener
    }

    fun setListener(listener: SimpleCallback?) {
        this.listener = listener
    }

    /**
     * Runs on the main thread from the scan result callback. An id such as ab"c becomes the
     * literal "ab\"c" inside the script.
     */
    private fun addScannedGoods(goodsId: String) {
         // The id is passed as a quoted JS string literal so it cannot break out of the call
         val script = "mainVue.scanAddGoods(${JSONObject.quote(goodsId)})"
         AppLogger.debug("EditCheckoutWebViewDialogFragment", "Calling mainVue.scanAddGoods($goodsId)")
         webView?.evaluateJavascript(script) { result ->
              AppLogger.debug("EditCheckoutWebViewDialogFragment", "scanAddGoods result: $result")
         }
    }

    /**
     * The result comes back to the callback registered in onCreate, which forwards the id to
     * addScannedGoods.
     */
    private fun launchGoodsScan() {
        val storeId = SessionManager.getInstance().getCurrentUser().store_id
        val intent = GoodsScanActivity.createIntent(requireActivity(), storeId)
        goodsScanLauncher.launch(intent)
    }

    /**
     * Holds only the callback. Each exposed method logs its argument and forwards it unchanged.
     */
    class JsBridge(private val javaInterface: CheckoutCallback) {
        @JavascriptInterface
        fun checkoutIsDone(checkoutIsDoneString: String) {
            AppLogger.debug("EditCheckoutWebViewDialogFragment", "js checkoutIsDone $checkoutIsDoneString")
            javaInterface.onCheckoutDone(checkoutIsDoneString)
        }

        @JavascriptInterface
        fun notAllowed(notAllowedString: String) {
            AppLogger.debug("EditCheckoutWebViewDialogFragment", "js notAllowed $notAllowedString")
            javaInterface.onNotAllowed(notAllowedString)
        }

        @JavascriptInterface
        fun scanGoods(goods: String) {
            AppLogger.debug("EditCheckoutWebViewDialogFragment", "js scanGoods $goods")
            javaInterface.onScanGoods(goods)
        }
    }

    private class UrlLoadingClient : WebViewClient() {
        /**
         * Loads the URL itself and returns true, so every link navigation stays inside this
         * WebView instead of opening another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.info("", "shouldOverrideUrlLoading: $url")
            view.loadUrl(url)
            return true
        }
    }

    companion object {
        /**
         * Creates a new instance of [EditCheckoutWebViewDialogFragment].
         */
        fun newInstance(
            title: String,
            loginDesignerId: String,
            designerBookingId: String,
            listener: SimpleCallback,
        ): EditCheckoutWebViewDialogFragment {
            // Strings go into the arguments Bundle while the listener is attached directly,
            // matching how onViewCreated and onCheckoutDone read them.
            val args = Bundle()
            args.putString("title", title)
            args.putString("loginDesignerId", loginDesignerId)
            args.putString("designerBookingId", designerBookingId)
            val fragment = EditCheckoutWebViewDialogFragment()
            fragment.arguments = args
            fragment.setListener(listener)
            return fragment
        }
    }
}
