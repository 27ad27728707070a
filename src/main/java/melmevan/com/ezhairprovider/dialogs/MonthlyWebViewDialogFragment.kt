/*
 * Shows a booked-month page inside a dialog by hosting a WebView that is built in code, loaded
 * with a session header, and given a JavaScript bridge named Android. Page scripts call JsBridge,
 * which forwards each action through BookingActionListener onto the main thread. There the
 * matching perform method fetches data through Retrofit or RxJava and opens a follow-up dialog.
 * Those dialogs call reloadWebView when they finish, so the page refreshes after a change. The
 * binding and WebView exist from view creation until onDestroy clears them.
 */
package melmevan.com.ezhairprovider.dialogs

import android.annotation.SuppressLint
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.booking.dialog.AddDesignerBookingDialog
import com.balysv.materialmenu.MaterialMenuDrawable
import cancelbooking.dialog.CancelBookingProcess
import cancelbooking.dialog.CompleteListener
import cancelbooking.dialog.ProgressDialogListener
import cancelbooking.dialog.SimpleCallback
import com.afollestad.materialdialogs.MaterialDialog
import app.binding.ToolbarWebBinding
import melmevan.com.ezhairprovider.model.Booking
import melmevan.com.ezhairprovider.model.Friend
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import java.text.ParseException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import retrofit.RetrofitError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MonthlyWebViewDialogFragment : BaseDialogFragment() {

  /**
   * Set in onCreateView and cleared in onDestroy; requireBinding throws if it is used outside that
   * window.
   */
  private var binding: ToolbarWebBinding? = null
  private fun requireBinding() = binding!!

  /**
   * Built in onViewCreated and added to the panel, then destroyed and nulled in onDestroy, so
   * later ?. calls on it do nothing.
   */
  private var webView: WebView? = null


  /**
   * Holds the last non-empty designer_id query value from the start URL or a later navigation, and
   * stays empty if none carried one; performAddNewCheckout passes it on.
   */
  private var designerId = ""

  companion object Factory {
    /**
     * The URL is stored in the arguments under the url key, which onViewCreated reads back, so it
     * is restored along with the fragment.
     */
    fun newInstance(url: String): MonthlyWebViewDialogFragment {
      val args = Bundle()
      args.putString("url", url)

      val fragment = MonthlyWebViewDialogFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, 2131820825)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ToolbarWebBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroy() {
    super.onDestroy()
    AppLogger.info("MonthlyWebViewDialogFragment", "onDestroy")

    // The WebView is detached from the panel before destroy, so it has left the view tree when its
    // resources are released.
    requireBinding().panel.removeAllViews()

    webView?.removeAllViews()
    webView?.destroy()
    webView = null
    binding = null
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // This is null when the fragment was not created through newInstance, and then nothing is
    // loaded below.
    val url = arguments?.getString("url")

    // 顯示返回箭頭圖標
    requireBinding().menuView.also { menuView ->
      menuView.setState(MaterialMenuDrawable.IconState.ARROW)
      menuView.setOnClickListener {
        dismiss()
      }
    }

    requireBinding().title.text = "月(已預約)"

    // 創建 WebView 並添加到布局中
    webView = WebView(requireContext()).apply {
      layoutParams =
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    requireBinding().panel.addView(webView)

    // 設置 WebView 基本配置
    webView?.settings?.apply {
      // JavaScript must be enabled for the page to reach the Android bridge that is registered
      // below.
      javaScriptEnabled = true
      domStorageEnabled = true
      databaseEnabled = true
      loadWithOverviewMode = true
      useWideViewPort = false
      layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
      allowFileAccess = true
    }

    // 啟用遠程調試
    WebView.setWebContentsDebuggingEnabled(true)

    webView?.webViewClient = object : WebViewClient() {
      // Runs for navigations the page starts, so each followed link can update designerId before
      // the WebView loads it.
      override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
      ): Boolean {
        // 解析設計師 ID
        parseDesignerId(url)
        AppLogger.info("", "shouldOverrideUrlLoading: $url")

        return false // 讓 WebView 自行處理連結導航
      }
    }

    // 恢復計時器
    webView?.resumeTimers()

    // JavaScript Bridge
    webView?.addJavascriptInterface(
      JsBridge(object : BookingActionListener {
        // JsBridge methods are called on a WebView background thread, so each action is relaunched
        // on the main dispatcher in the view's lifecycle scope before it touches fragments or
        // dialogs.
        override fun onCancelBooking(bookingId: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performCancelBooking(bookingId)
          }
        }

        override fun onAddNewCheckout(settingDate: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performAddNewCheckout(settingDate)
          }
        }

        override fun onEditBooking(bookingId: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performEditBooking(bookingId)
          }
        }

        override fun onAddBooking(addBookingMessage: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performAddBooking(addBookingMessage)
          }
        }

        override fun onBookingCheckout(bookingId: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performBookingCheckout(bookingId)
          }
        }

        override fun onEditCustomer(bookingId: String) {
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            performEditCustomer(bookingId)
          }
        }
      }),
      "Android"
    )

    // 準備 Headers
    val headers = mapOf(
      "ezpretty_session" to localDataProvider.getSession()
    )

    // 載入 URL
    AppLogger.info("MonthlyWebViewDialogFragment", "start load url: $url")
    // designerId is parsed from the start URL first, and the session header is sent with this
    // initial request.
    url?.let {
      parseDesignerId(it)
      webView?.loadUrl(it, headers)
    }
  }

  /**
   * 決定目前所屬的時段
   */
  fun getCurrentTimeSlot(): Int {
    val mCalendar = Calendar.getInstance()
    val hoursTomins = mCalendar.get(Calendar.HOUR_OF_DAY) * 4
    val minsTo15mins = 1 + (mCalendar.get(Calendar.MINUTE) / 15)
    // Counts quarter hours since midnight, adds two and wraps at 96. At 10:20 this gives 40 + (1 +
    // 1) + 1 = 43. At 23:50 it gives 92 + 4 + 1 = 97, which wraps to 1.
    return (hoursTomins + minsTo15mins + 1) % (24 * 4)
  }

  // ================== WebView 點餅乾後的邏輯 ====================
  private suspend fun getBookingDetail(uuid: String): Booking? = withContext(Dispatchers.IO) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "Start getBookingDetail: $uuid")
    // The blocking call runs on the IO dispatcher. An unsuccessful response or a RetrofitError
    // yields null, while any other exception reaches the caller.
    try {
      val bookingOne =
        NetWorkDataProvider.getInstance().api.getSingleBookingDetailSync(
          uuid,
          localDataProvider.getCurrentUser().id
        )
      if (bookingOne.isSuccess) {
        AppLogger.log(bookingOne.toString())
        bookingOne.data
      } else {
        null
      }
    } catch (error: RetrofitError) {
      null
    }
  }

  private fun handleError(obj: Throwable) {
    // Retrofit errors go to uiHandler as message code 153 for its shared handling, and any other
    // throwable is shown as a hint with its message.
    if (obj is RetrofitError) {
      // 交由 uiHandler 處理錯誤
      val message = uiHandler.obtainMessage()
      message.obj = obj
      message.what = 153
      uiHandler.sendMessage(message)
    } else {
      showHintDialog("發生錯誤：${obj.message}")
    }
  }

  private fun showCheckoutDialog(uuid: String) {
    // The logged-in user's id becomes loginDesignerId and the booking uuid becomes
    // designerBookingId; finishing the checkout reloads the page.
    val userId = localDataProvider.getCurrentUser().id.toString()
    val dialog = EditCheckoutWebViewDialogFragment.newInstance(
      title = "結帳",
      loginDesignerId = userId,
      designerBookingId = uuid,
      listener = object : SimpleCallback {
        override fun onFinished() {
          reloadWebView()
        }
      }
    )
    dialog.show(parentFragmentManager, "EditCheckoutWebViewDialogFragment")
  }

  private fun jumpToBookingDetail(uuid: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "jumpToBookingDetail: $uuid")
    // Progress wraps the IO fetch on the main thread. The detail dialog's completion reloads the
    // page, and a failed fetch shows a hint only while the fragment is still attached.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      showDefaultProgress()
      val result = getBookingDetail(uuid)
      dismissProgress()
      result?.let {
        MessageDetailDialogFragment()
          .withBooking(it)
          .withCompletionListener {
            reloadWebView()
          }
          .show(parentFragmentManager, "MessageDetailFragment")
      } ?: run {
        if (isAdded) {
          showHintDialog("無法取得訂單資訊")
        }
      }
    }
  }

  private fun performEditCustomer(uuid: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "performEditCustomer: $uuid")
    // Progress is shown before the coroutine starts. It is dismissed either at the early return or
    // in finallyDo, which runs once the customer request completes or fails.
    showDefaultProgress()

    viewLifecycleOwner.lifecycleScope.launch {
      val bookingDetail = getBookingDetail(uuid)
      if (bookingDetail == null) {
        dismissProgress()
        if (isAdded) {
          showHintDialog("無法取得訂單資訊")
        }
        return@launch
      }
      // 取得客戶資料，結果在主線程處理
      NetWorkDataProvider.getInstance().api
        .getStoreCustomer(bookingDetail.storeCustomer.id)
        .observeOn(AndroidSchedulers.mainThread())
        .finallyDo { dismissProgress() }
        .subscribe({ response ->
          if (isAdded) {
            if (response != null && response.isSuccess) {
              // The booking's store customer id is written onto the returned friend before the
              // quick-manage dialog opens; a successful response without data shows a not-found
              // hint instead.
              response.data?.let { friend ->
                friend.storeCustomerId = bookingDetail.storeCustomer.id
                showQuickManageFriendDialog(friend)
              } ?: run {
                showHintDialog("客戶資料不存在")
              }
            } else {
              showHintDialog("獲取客戶資料失敗")
            }
          }
        }, { error ->
          if (isAdded) {
            handleError(error)
          }
        })
    }
  }

  // ================== WebView 點餅乾後的邏輯 END ====================

  private fun reloadWebView() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Waits 150 ms and then reloads the current page. Because this runs in the view lifecycle
      // scope, a pending reload is cancelled if the view is destroyed first.
      delay(150)
      AppLogger.debug("MonthlyWebViewDialogFragment", "Start reload webview")
      webView?.reload()
    }
  }

  private fun showQuickManageFriendDialog(friend: Friend) {
    // Skips showing when the fragment is detached or its state is already saved, because a
    // FragmentManager rejects commits after onSaveInstanceState.
    if (isAdded && !parentFragmentManager.isStateSaved) {
      val dialog = QuickManageFriendDialogFragment {
        reloadWebView()
      }
      dialog.friend = friend
      dialog.show(parentFragmentManager, "QuickManageFriendDialogFragment")
    }
  }

  private fun performCancelBooking(uuid: String) {
    // bookingId must be numeric because it is converted with toInt. CancelBookingProcess drives
    // the progress through the listener, and on completion the page reloads and a titled
    // confirmation dialog appears.
    CancelBookingProcess(
      this@MonthlyWebViewDialogFragment,
      localDataProvider,
      uiHandler,
      uuid.toInt(),
      object : CompleteListener {
        override fun onComplete() {
          reloadWebView()

          showTitledDialog(
            getString(2131755333),
            getString(2131755825),
            object : MaterialDialog.ButtonCallback() {
              override fun onPositive(dialog: MaterialDialog) {
                super.onPositive(dialog)
                dialog?.dismiss()
              }
            }
          )
        }
      },
      object : ProgressDialogListener {
        override fun onProgressShow() {
          showDefaultProgress()
        }

        override fun onProgressHide() {
          dismissProgress()
        }
      }
    ).cancelBooking()
  }

  fun performAddBooking(addBookingMessage: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "performAddBooking: $addBookingMessage")
    showDefaultProgress()
    try {
      // The message is split on every underscore, with part 0 as the date string and part 1 as the
      // designer id, so someDate_12 yields id 12. A missing part or a non-numeric id throws, is
      // caught below and only dismisses progress.
      val designerId = addBookingMessage.split("_")[1].toInt()
      val dateStr = addBookingMessage.split("_")[0]
      AppLogger.debug(
        "MonthlyWebViewDialogFragment",
        "performAddBooking: $designerId, $dateStr"
      )
      NetWorkDataProvider.getInstance()
        .api
        .getDesignerTimeSlotAsync(designerId, dateStr)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe({ response ->
          dismissProgress()
          // An unsuccessful response only dismisses progress. On success, the slots for that
          // designer and date open the add-booking dialog, whose callback reloads the page.
          if (response.isSuccess) {
            try {
              AddDesignerBookingDialog()
                .setWorkingDate(dateStr)
                .setTimeSlots(response.data)
                .setDesignerId(designerId)
                .setCallback {
                  reloadWebView()
                }
                .show(parentFragmentManager, "AddCustomerDialogFragment")
            } catch (e: ParseException) {
              e.printStackTrace()
            }
          }
        }, { throwable ->
          // 交由 uiHandler 處理錯誤
          val message = uiHandler.obtainMessage()
          message.obj = throwable
          message.what = 153
          uiHandler.sendMessage(message)
        })
    } catch (exception: Exception) {
      exception.printStackTrace()
      dismissProgress()
    }
  }

  fun performAddNewCheckout(settingDate: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "performAddNewCheckout: $settingDate")
    val userId = localDataProvider.getCurrentUser().id.toString()
    // Uses designerId from the last parsed URL, which can still be empty, together with the
    // current quarter-hour slot as a string.
    val currentSlot = getCurrentTimeSlot().toString()
    val dialog = AddCheckoutWebViewDialogFragment.factory.newInstance(
      userId = userId,
      designerId = designerId,
      settingDate = settingDate,
      currentSlot = currentSlot,
      listener = object : SimpleCallback {
        override fun onFinished() {
          reloadWebView()
        }
      }
    )
    dialog.show(
      parentFragmentManager,
      "AddCheckoutWebViewDialogFragment"
    )
  }

  fun performBookingCheckout(bookingId: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "performBookingCheckout: $bookingId")
    showCheckoutDialog(bookingId)
  }

  fun performEditBooking(bookingId: String) {
    AppLogger.debug("MonthlyWebViewDialogFragment", "performEditBooking: $bookingId")
    // Editing a booking opens its detail dialog, which MessageDetailDialogFragment then handles.
    jumpToBookingDetail(bookingId)
  }

  private fun parseDesignerId(url: String) {
    // Only a non-empty designer_id overwrites the field, so a URL without one keeps the previous
    // value.
    val uri = Uri.parse(url)
    val designerId = uri.getQueryParameter("designer_id") ?: ""
    if (designerId != "") {
      this.designerId = designerId
    }
  }

  /**
   * Implemented inline in onViewCreated, where each method maps one JsBridge entry point to a
   * perform method.
   */
  interface BookingActionListener {
    fun onCancelBooking(uuid: String)

    fun onAddNewCheckout(settingDate: String)

    fun onEditBooking(uuid: String)

    fun onAddBooking(addBookingMessage: String)

    fun onBookingCheckout(uuid: String)

    fun onEditCustomer(uuid: String)
  }

  /**
   * Registered under the name Android, so page scripts call methods such as Android.cancelBooking,
   * and only methods annotated with JavascriptInterface are reachable. Names are case-sensitive,
   * so editbooking and addbooking must be called in lowercase. Each method logs its string and
   * forwards it unchanged to the listener.
   */
  class JsBridge(private val listener: BookingActionListener) {

    @JavascriptInterface
    fun cancelBooking(bookingId: String) {
      AppLogger.debug("MonthlyWebViewDialogFragment", "js cancelBooking: $bookingId")
      listener.onCancelBooking(bookingId)
    }

    @JavascriptInterface
    fun addNewCheckout(settingDate: String) {
      AppLogger.debug(
        "MonthlyWebViewDialogFragment",
        "js addNewCheckout: $settingDate"
      )
      listener.onAddNewCheckout(settingDate)
    }

    @JavascriptInterface
    fun editbooking(bookingId: String) {
      AppLogger.debug("MonthlyWebViewDialogFragment", "js editbooking: $bookingId")
      listener.onEditBooking(bookingId)
    }

    @JavascriptInterface
    fun addbooking(addBookingMessage: String) {
      AppLogger.debug("MonthlyWebViewDialogFragment", "js addbooking: $addBookingMessage")
      listener.onAddBooking(addBookingMessage)
    }

    @JavascriptInterface
    fun bookingCheckout(bookingId: String) {
      AppLogger.debug(
        "MonthlyWebViewDialogFragment",
        "js bookingCheckout: $bookingId"
      )
      listener.onBookingCheckout(bookingId)
    }

    @JavascriptInterface
    fun editCustomer(bookingId: String) {
      AppLogger.debug("MonthlyWebViewDialogFragment", "js editCustomer: $bookingId")
      listener.onEditCustomer(bookingId)
    }
  }
}
