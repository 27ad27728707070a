/*
 * Shows the signed-in designer's collection web page in a ScrollWebView placed on one page of the
 * MainActivity ViewPager. The page loads only while pager position 3 is selected, at view creation
 * or through onPageSelected, and any other selection swaps in about:blank; swipe-to-refresh also
 * reloads it and is enabled only at scroll top. Script in the page calls the "Android" bridge,
 * which moves to the main thread to open an add dialog or a bottom sheet offering edit and delete.
 * A save through CollectionEditFragment or a successful delete reloads the page.
 */
package melmevan.com.ezhairprovider.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.binding.RefreshListBinding
import designer.collection.CollectionDialogListener
import designer.collection.CollectionEditFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.afollestad.materialdialogs.MaterialDialog
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.activities.MainActivity
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import util.ToastHelper
import app.ui.widget.ScrollWebView

class WebViewCollectionFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    CollectionDialogListener {

    private var _binding: RefreshListBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated and destroyed in onDestroyView, so every call goes through ?. and
     * does nothing while no view exists.
     */
    private var webView: ScrollWebView? = null

    companion object {

        fun newInstance(): WebViewCollectionFragment {
            return WebViewCollectionFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregisters from the pager to match the registration in onViewCreated; otherwise each
     * recreated view would add another listener and the pager would keep referencing this
     * fragment.
     */
    override fun onDestroyView() {
        (hostActivity as MainActivity).getViewPager().removeOnPageChangeListener(this)
        webView?.destroy()
        webView = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (hostActivity as MainActivity).getViewPager().addOnPageChangeListener(this)
        // The spinner is hidden right away, without waiting for the page to finish loading.
        binding.swipeRefresh.setOnRefreshListener {
            loadCollectionPage()
            binding.swipeRefresh.isRefreshing = false
        }

        webView = ScrollWebView(requireContext(), null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        }
        binding.listContainer.addView(webView)

        // 啟用webview
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.databaseEnabled = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = false
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView?.settings?.allowFileAccess = true
        webView?.webViewClient = CollectionWebViewClient()
        // WebView timers are process-wide, so this resumes JavaScript timers for all WebViews if
        // they were paused earlier.
        webView?.resumeTimers()

        // Bridge calls arrive on a WebView background thread, so each callback relaunches on
        // Dispatchers.Main in the view lifecycle scope before showing dialogs; the coroutine is
        // cancelled if the view is destroyed first.
        val map = object : CollectionActionListener {
            override fun onAddCollection(collectionId: Int) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    performAddCollection(collectionId)
                }
            }

            override fun onEditCollection(collectionId: Int) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    performEditCollection(collectionId)
                }
            }
        }

        // Page script reaches CollectionJsInterface through the global object named Android.
        webView?.addJavascriptInterface(CollectionJsInterface(map), "Android")
        webView?.setOnScrollChangedCallback(object : ScrollWebView.OnScrollChangedCallback {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Pull-to-refresh only while the page is scrolled to the top
                binding.swipeRefresh.isEnabled = (scrollY == 0)
            }
        })
        // Starts blank unless position 3 is already shown; otherwise the collection page loads on
        // refresh or when position 3 is selected.
        if ((hostActivity as MainActivity).getViewPager().currentItem == 3) {
            loadCollectionPage()
        } else {
            loadBlankPage()
        }
    }

    private fun loadBlankPage() {
        webView?.loadUrl("about:blank")
    }

    private fun loadCollectionPage() {
        val designerId = session.getDesigner().id.toString()
        val ezPrettySession = session.getSessionToken()
        // For designer id 42 this gives baseUrl followed by
        // /web/collection/designers/42?designer_mode=1; the session token goes only on this
        // request as the ezpretty_session header, not on links later reloaded by
        // CollectionWebViewClient.
        val url = "${NetWorkDataProvider.baseUrl}/web/collection/designers/$designerId?designer_mode=1"
        val headers = mapOf("ezpretty_session" to ezPrettySession)

        AppLogger.info("WebViewCollectionFragment", "start load url: $url")
        webView?.loadUrl(url, headers)
    }

    /**
     * Called by CollectionEditFragment through setSaveListener after a save, so the page shows the
     * change.
     */
    override fun onCollectionSaved() {
        loadCollectionPage()
    }

    private fun performAddCollection(collectionId: Int) {
        AppLogger.debug("WebViewCollectionFragment", "performAddCollection, $collectionId")

        val addDialogFragment = CollectionEditFragment()
        addDialogFragment.show(requireFragmentManager(), "CollectionAddDialogFragment")
        addDialogFragment.setSaveListener(this)
    }

    /**
     * Each of the three sheet actions dismisses the sheet before acting.
     */
    private fun performEditCollection(collectionId: Int) {
        AppLogger.debug("WebViewCollectionFragment", "performEditCollection, $collectionId")

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.collection_edit_bottom_sheet, null)
        // The !! makes a missing id in the bottom sheet layout fail immediately with
        // NullPointerException.
        val tvCancel = sheetView.findViewById<View>(R.id.tvCancel)!!
        val tvEditCollection = sheetView.findViewById<View>(R.id.tvEditCollection)!!
        val tvDeleteCollection = sheetView.findViewById<TextView>(R.id.tvDeleteCollection)!!
        bottomSheetDialog.setContentView(sheetView)

        tvCancel.setOnClickListener {
            AppLogger.log("tvCancel, clicked")
            bottomSheetDialog.dismiss()
        }

        tvEditCollection.setOnClickListener {
            AppLogger.log("tvEditCollection, clicked")
            bottomSheetDialog.dismiss()
            val editDialogFragment = CollectionEditFragment.newInstance(collectionId)
            editDialogFragment.show(requireFragmentManager(), "CollectionAddDialogFragment")
            // Inside the click lambda this still refers to the fragment, so the fragment receives
            // onCollectionSaved.
            editDialogFragment.setSaveListener(this)
        }

        tvDeleteCollection.setOnClickListener {
            AppLogger.log("tvDeleteCollection, clicked")
            bottomSheetDialog.dismiss()
            deleteCollection(collectionId)
        }

        bottomSheetDialog.show()
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, and autoDismiss(false) means each
     * button callback must dismiss it itself.
     */
    private fun deleteCollection(collectionId: Int) {
        MaterialDialog.Builder(requireContext())
            .content("\u60a8\u5373\u5c07\u522a\u9664\u6b64\u7bc7\u4f5c\u54c1\n\u8acb\u554f\u60a8\u78ba\u8a8d\u8981\u7e7c\u7e8c\u9032\u884c\u55ce\uff1f\n\u522a\u9664\u5f8c\u5c07\u7121\u6cd5\u64a4\u56de")
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.string_yes)
            .negativeText(R.string.cancel)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()

                    // The progress dialog is dismissed only in the success branch; the error
                    // branch posts the throwable to mainHandler as message 153 instead.
                    showDefaultProgressDialog()
                    val call = NetWorkDataProvider.getInstance().api
                        .deleteDesignerCollection(collectionId)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    call.subscribe({
                        dismissProgressDialog()
                        ToastHelper.show(context, "\u60a8\u7684\u64cd\u4f5c\u5df2\u5b8c\u6210", Toast.LENGTH_LONG)
                        loadCollectionPage()
                    }, {
                        val message = mainHandler.obtainMessage()
                        message.what = 153
                        message.obj = it
                        mainHandler.sendMessage(message)
                    })
                }
            }).show()
    }

    /**
     * Lets the bridge forward page calls without holding the fragment directly.
     */
    internal interface CollectionActionListener {

        fun onAddCollection(collectionId: Int)

        fun onEditCollection(collectionId: Int)
    }

    internal class CollectionJsInterface(
        private val javaInterface: CollectionActionListener
    ) {

        @JavascriptInterface
        fun addCollection(collectionId: Int) {
            AppLogger.debug("WebViewCollectionFragment", "js addCollection: $collectionId")
            javaInterface.onAddCollection(collectionId)
        }

        @JavascriptInterface
        fun editCollection(collectionId: Int) {
            AppLogger.debug("WebViewCollectionFragment", "js editCollection: $collectionId")
            javaInterface.onEditCollection(collectionId)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Every time the pager settles on position 3 the page reloads from scratch; leaving it unloads
     * the page.
     */
    override fun onPageSelected(position: Int) {
        if (position == 3) {
            loadCollectionPage()
        } else {
            loadBlankPage()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    internal class CollectionWebViewClient : WebViewClient() {

        /**
         * Returning true for every URL means the WebView never navigates on its own: same-origin
         * URLs are loaded explicitly, and all others become an ACTION_VIEW intent for another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.info("", "shouldOverrideUrlLoading: $url")
            if (isCollectionOrigin(url)) {
                view.loadUrl(url)
                return true
            }
            try {
                // If no app can handle the intent, the URL is only logged and the WebView stays on
                // the current page.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                view.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLogger.info("", "no activity for url: $url")
            }
            return true
        }

        /**
         * Scheme and host are compared ignoring case and the port exactly. A URL that differs only
         * in host letter case matches, while one using http when the base uses https, or one with
         * an explicit port when the base has none (port -1), does not. A URL without a scheme or
         * host never matches.
         */
        private fun isCollectionOrigin(url: String): Boolean {
            val target = Uri.parse(url)
            val base = Uri.parse(NetWorkDataProvider.baseUrl.toString())
            return target.scheme != null && target.host != null &&
                target.scheme.equals(base.scheme, ignoreCase = true) &&
                target.host.equals(base.host, ignoreCase = true) &&
                target.port == base.port
        }
    }
}
